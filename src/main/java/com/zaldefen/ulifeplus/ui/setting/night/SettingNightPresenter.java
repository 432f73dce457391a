/*
 * Reads and writes a device's night mode on channel 0 and reports it to the view. dayNightState
 * and autoState hold the last values the device confirmed. pendingSwitch and pendingAuto hold what
 * saveNightMode asked for until the reply arrives. A read reply pushes the device state to the
 * view, and a successful write commits the pending values. A failed write rolls the pending values
 * back and redraws the view, which undoes the selection the activity already showed.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.zaldefen.ulifeplus.R;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;
import app.misc.ToastUtils;

public class SettingNightPresenter extends DevicePresenter<SettingNightView> {


    private int dayNightState = 0;     //0:  关闭，1：打开

    private int autoState = 0;        //0:  关闭，1：打开

    private int pendingSwitch;
    private int pendingAuto;


    public void requestNightStatus() {
        dismissAll();
        // Both requests in this class use channel index 0.
        deviceSession.getDevNightSwitch(0);
    }

    public void saveNightMode(boolean on, boolean autoNight) {
        dismissAll();
        pendingSwitch = on ? 1 : 0;
        pendingAuto = autoNight ? 1 : 0;
        // The device call takes the channel first, then auto, then on, which is the reverse of
        // this method's parameter order.
        deviceSession.setDevNightSwitch(0, autoNight ? 1 : 0, on ? 1 : 0);
    }

    @Override
    public void onDevResult(String taskId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();

        // Replies for any other command fall through both branches and are ignored.
        if (DevResult.DevCmd.getDevNightSwitch == cmd) {
            dismissLoading();
            GetDevNightSwitchResult res = (GetDevNightSwitchResult) result;
            if (code == 0) {
                dayNightState = res.getDayNight();
                autoState = res.getAuto();
                Log.e("auto", "auto" + autoState);
                view.setNightState(dayNightState == 1, autoState == 1);
            } else {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDevNightSwitch == cmd) {
            dismissLoading();
            if (code == 0) {
                dayNightState = pendingSwitch;
                autoState = pendingAuto;
            } else {
                // Example: the device confirmed on, so the state is (1, 0). The user taps auto, so
                // pending becomes (0, 1). A non-zero reply resets pending to (1, 0), and the view
                // shows on again.
                pendingSwitch = dayNightState;
                pendingAuto = autoState;
                view.setNightState(dayNightState == 1, autoState == 1);
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px);
            }
        }
    }


    @Override
    public void onPlatResult(PlatResult result) {

    }
}
