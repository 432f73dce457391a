/*
 * Screen callbacks that receive a list of cloud set menus and end loading.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

interface CloudMenuView {

    void showMenus(List<CloudSetMenuInfo> menus);

    void hideLoading();
}
