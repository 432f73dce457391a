/*
 * Polls the platform until the device being added reports online, then binds it. When
 * AddDeviceInfo says the device supports a hard unbind and is not yet unbound, it forces an unbind
 * first. startBinding posts this presenter as a 120 s timeout and sends the first register check.
 * Each offline reply schedules another check 2 s later while polling is set. The bind reply is
 * forwarded to the view, and run() ends the flow as a timeout.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.os.Handler;

import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;

public class Add4GPresenter extends DevicePresenter<Add4GView> implements Runnable {

    /**
     * Holds both the timeout (this) and the pending register checks, so stopBinding can clear both
     * with one call.
     */
    Handler handler = new Handler();
    boolean polling = false;

    /**
     * 每次轮询检查间隔
     */
    static final int SPACE = 2 * 1000;
    /**
     * 轮询总时长
     */
    static final int DURATION = 120 * 1000;

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        int result = platResult.getResponseCode();

        if ( platResult.getPlatCmd() == PlatResult.PlatCmd.bindSmartDevice ) {
            dismissLoading();
            view.onBindResult(platResult.getResponseCode());
        } else if ( PlatResult.PlatCmd.forceUnbindDevice == platResult.getPlatCmd() ) {
            // 0 and -10093 both go on to bind. Any other code ends the flow with only a toast,
            // since polling has already stopped.
            if ( result == 0 || result == -10093 ) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                deviceManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true,
                        devName, devType);
            } else {
                showShortToast(ErrorMessages.getMessage(result));

            }
        } else if ( PlatResult.PlatCmd.checkDeviceRegister == platResult.getPlatCmd() ) {
            CheckDeviceRegisterResult checkDeviceRegisterResult = (CheckDeviceRegisterResult) platResult;
            if ( checkDeviceRegisterResult.isOnline ) {
                handler.removeCallbacks(this);
                polling = false;
                if ( AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind ) {
                    // 设备支持硬解绑且尚未解绑时，先强制解绑
                    deviceManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                } else {
                    String devName = AddDeviceInfo.getInfo().devName;
                    int devType = AddDeviceInfo.getInfo().devType;
                    deviceManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true,
                            devName, devType);
                }
            } else {
                // Only reposts while polling, so replies that arrive after stopBinding or the
                // timeout do not restart the loop.
                if ( polling ) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deviceManager.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                        }
                    }, SPACE);
                }
            }
        }
    }

    @Override
    public void run() {
        polling = false;
        dismissLoading();
        view.onBindTimeout();
    }

    public void startBinding() {
        //清除loading和所有弹框
        if ( polling ) return;
        polling = true;
        dismissAll();
        handler.postDelayed(this, DURATION);
        deviceManager.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
    }

    public void stopBinding() {
        handler.removeCallbacksAndMessages(null);
        if ( polling ) {
            polling = false;
        }
    }
}
