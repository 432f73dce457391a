/*
 * Handles the device side of the clock reset. resetTime closes any open dialogs and asks the
 * device for its time info. When that query succeeds, onDevResult passes the reply and the phone's
 * current time to deviceSession.syncDevTime. The resetDevTime branch then shows a success or
 * failure toast. Platform results are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.ResetDevTimeResult;
import com.zaldefen.ulifeplus.R;

import logging.Logger;
import app.misc.ToastUtils;
import app.ui.DevicePresenter;

public class TimeSettingPresenter extends DevicePresenter<Object> {

    @Override
    public void onPlatResult(PlatResult res) {

    }

    @Override
    public void onDevResult(String sn, DevResult res) {

        final DevResult.DevCmd cmd = res.getDevCmd();
        final int resultCode = res.getResponseCode();

        if (DevResult.DevCmd.getTimeInfo == cmd) {
            // A failed query ends the flow here: loading is dismissed and the failure toast shown.
            if (resultCode == 0) {
                GetTimeInfoResult result = (GetTimeInfoResult) res;
                Logger.info("TimeSettingPresenter", " res.getDevTimeInfo()=" + result.getDevTimeInfo().toString());
                // Sends the device's reported time info together with the phone's current
                // milliseconds.
                deviceSession.syncDevTime(0, System.currentTimeMillis(), result.getDevTimeInfo());
            } else {
                dismissLoading();
                ToastUtils.showIconToast(activity, R.drawable.icon_sad, activity.getString(R.string.time_setting_reset_time_failed), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.resetDevTime == cmd) {
            dismissLoading();
            // Two codes are checked, the response code and the result's own code. A nonzero
            // response code dismisses loading but shows no toast.
            if (resultCode == 0) {
                ResetDevTimeResult result = (ResetDevTimeResult) res;
                if (result.getResultCode() == 0) {
                    ToastUtils.showIconToast(activity, R.drawable.icon_smile,
                            activity.getString(R.string.time_setting_reset_time_success)
                            , R.dimen.w_22px);
                } else {
                    ToastUtils.showIconToast(activity, R.drawable.icon_sad, activity.getString(R.string.time_setting_reset_time_failed), R.dimen.w_22px);
                }
            }
        }
    }

    public void resetTime() {
        dismissAll();
        deviceSession.getTimeInfo(0);
    }

}
