/*
 * Screen callbacks for package lists: online status changes, the package list, a single package
 * lookup result, and the end of loading.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

interface PackageListView {

    void onStatusChanged(boolean online);

    void showPackages(List<PackageInfo> packageInfos);

    void onPackageInfoLoaded(boolean found, PackageInfo packageInfo);

    void hideLoading();
}
