/*
 * Links the cry alarm screen to the device session. Requests send commands through deviceSession,
 * and the replies arrive later in onDevResult, which matches them by command type. A write also
 * stores its value in crySwitchState before the reply, and each successful read overwrites it.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.zaldefen.ulifeplus.R;

import app.ui.DevicePresenter;

import app.misc.ToastUtils;
import app.misc.ErrorMessages;

public class CryAlarmPresenter extends DevicePresenter<CryAlarmView> {
    /**
     * 1 means on and 0 means off; only a successful read or a write request changes it.
     */
    int crySwitchState;

    /**
     * Closes whatever the presenter was showing before it sends the read. The reply is handled in
     * onDevResult.
     */
    public void requestCryAlarmInfo() {
        dismissAll();

        deviceSession.getCryAlarmInfo(0);

    }

    public void setCryAlarmEnabled(boolean enabled) {
        dismissAll();

        // Recorded before the device replies. A failed set shows a toast and reads the state
        // back from the device, which updates both this field and the switch.
        crySwitchState = enabled ? 1 : 0;

        deviceSession.setCryAlarmInfo(0, enabled ? 1 : 0);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String token, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        // Zero means success; ErrorMessages turns any other code into the toast text.
        int error = result.getResponseCode();

        if (DevResult.DevCmd.getCryAlarmInfo == cmd) {
            dismissLoading();

            GetCryAlarmInfoResult alarmResult = (GetCryAlarmInfoResult) result;
            if (error == 0) {
                crySwitchState = alarmResult.crySwitch;

                view.setSwitchChecked(crySwitchState == 1);
            }else{
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(error), R.dimen.w_22px);
            }
        }else if (DevResult.DevCmd.setCryAlarmInfo == cmd) {

            dismissLoading();

            if (error != 0) {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(error), R.dimen.w_22px);
                deviceSession.getCryAlarmInfo(0);
            }
        }
    }


}
