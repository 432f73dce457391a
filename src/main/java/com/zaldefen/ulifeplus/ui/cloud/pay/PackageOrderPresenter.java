/*
 * Handles the cloud-storage service reply for the order screen and ignores other platform commands
 * and all device results. A successful reply whose list holds at least one entry with status "1"
 * or "2" goes to showMenus. A failed reply, a null or empty list, or a list holding only other
 * statuses goes to hideLoading.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import app.ui.DevicePresenter;

import responses.CloudstoreServiceResult;

import java.util.List;

public class PackageOrderPresenter extends DevicePresenter<CloudMenuView> {

    @Override
    public void onPlatResult(PlatResult platEvent) {
        PlatCmd cmd = platEvent.getPlatCmd();
        if (cmd == PlatCmd.getCloudstoreService) {
            // Loading is dismissed before any branch, so it is gone whether the list is shown or
            // the view redirects.
            dismissLoading();
            if (platEvent.getResponseCode() == 0) {
                CloudstoreServiceResult cloudSetMenuResult = (CloudstoreServiceResult) platEvent;
                List<CloudSetMenuInfo> infos = cloudSetMenuResult.getMenuInfos();
                if (infos == null) {
                    view.hideLoading();
                } else {
                    if (infos.size() == 0) {
                        view.hideLoading();
                    } else {
                        // The loop checks every entry without an early exit, and one active entry
                        // is enough. For example, statuses 0, 0, 2 still show the list.
                        boolean hasActive = false;
                        for (CloudSetMenuInfo info : infos) {
                            String status = info.getStatus();
                            if ("1".equals(status) || "2".equals(status)) {
                                hasActive = true;
                            }
                        }
                        if (hasActive) {
                            // The full list is passed, including inactive entries, which the view
                            // filters out.
                            view.showMenus(infos);
                        } else {
                            view.hideLoading();
                        }
                    }
                }
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
