/*
 * Sends list and configure commands through the device session and reacts to their results in
 * onDevResult. A successful list reply is cleaned of blank SSIDs, sorted by signal and handed to
 * the view. A failed one shows an error toast and stops loading. Any reply to the configure
 * command, success or failure, shows a toast and switches to the main screen, finishing this one.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.ui.DevicePresenter;

import app.device.model.DevWifiInfo;

import app.misc.ErrorMessages;
import app.misc.ToastUtils;

public class OnlineConfigPresenter extends DevicePresenter<OnlineConfigView> {

    public void requestWifiList() {
        dismissAll();
        deviceSession.getDevWifiList(0);
    }

    public void configureWifi(String ssid, String psw){
        dismissAll();
        deviceSession.setWifiInfo(0,ssid,psw,0,0);
    }


    @Override
    public void onPlatResult(PlatResult result) {

    }


    @Override
    public void onDevResult(String devUid, DevResult result) {
        // Results for commands other than these two are ignored.
        DevResult.DevCmd cmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        if (cmd == DevResult.DevCmd.getDevWifiList) {
            if (responseCode == 0) {

                // The cast relies on every getDevWifiList result being this subclass.
                GetDevWifiListResult getDevWifiListResult = (GetDevWifiListResult) result;
                List<DevWifiInfo> devWifiInfoList = getDevWifiListResult.getDevWifiInfoList();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removal inside a for-each loop would throw.
                Iterator<DevWifiInfo> iterator = devWifiInfoList.iterator();
                while (iterator.hasNext()) {
                    DevWifiInfo info = iterator.next();
                    if (TextUtils.isEmpty(info.ssid)) {
                        iterator.remove();
                    }
                }
                // Lists of zero or one entry are passed on unsorted.
                if (devWifiInfoList.size()>1){
                    // strongest signal first
                    Collections.sort(devWifiInfoList, new Comparator<DevWifiInfo>() {
                        @Override
                        public int compare(DevWifiInfo o1, DevWifiInfo o2) {
                            // Descending by signal: for -70 and -40, compare returns -40 minus
                            // -70, which is 30, so -40 comes first.
                            return o2.signal - o1.signal;
                        }
                    });
                }
                view.showWifiList(devWifiInfoList);
            } else {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.request_info_failed), R.dimen.w_22px);
                dismissLoading();
            }
        } else if (cmd == DevResult.DevCmd.setWifiInfo) {
            if (responseCode == 0) {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                startActivityAndFinish(MainActivityCM.class);
            } else {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
                // The failure path adds the message mapped from the response code, then still
                // leaves for the main screen.
                showShortToast(ErrorMessages.getMessage(responseCode));
                startActivityAndFinish(MainActivityCM.class);
            }
        }
    }

}
