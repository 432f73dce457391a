/*
 * Drives the LAN branch of adding a device. startLanScan registers the presenter as LanScanner's
 * listener for the uid in AddDeviceInfo, and a matching onDeviceFound stops the scan and calls
 * LanScanner.connectDevice off the main thread. Back on the main thread, autoConnect decides
 * between two paths: polling queryDeviceNetOnline until the device reports online, or binding at
 * once. Binding goes through bindSmartDevice, in some cases after a forceUnbindDevice.
 * onPlatResult routes each platform reply by command to the next call or to a view state.
 * isScanning makes repeated start and stop calls harmless, and bindMode, copied from the matched
 * device, picks the binding path and gates the -10101 dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;
import app.misc.LanScanner;

import logging.Logger;

public class AddLanPresenter extends DevicePresenter<AddLanView> implements LanScanner.ScanListener{
    /**
     * Copied from the matched device's devMode. 1 together with isSupportHardUnbind sends binding
     * through forceUnbindDevice; 0 with isSupportHardUnbind enables the -10101 dialog.
     */
    int bindMode;
    /**
     * When true, a successful connect waits for the AP and for the platform to see the device
     * online instead of binding at once.
     */
    public boolean autoConnect = true;
    /**
     * Set by startLanScan and cleared by stopLanScan, so a second start while scanning and a stop
     * with no scan running are both ignored.
     */
    boolean isScanning;


    /**
     * Device-level results are not used by this flow; the replies it reacts to arrive through
     * onPlatResult.
     */
    @Override
    public void onDevResult(String uid, DevResult result) {
    }

    /**
     * With bindMode 1 and hard unbind support, binding starts from forceUnbindDevice. Otherwise the
     * device is added directly from the AddDeviceInfo fields.
     */
    private void startDeviceBind() {
        view.showConnecting();
        if (bindMode == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
            // The actual bind follows later, in onPlatResult, when the forceUnbindDevice reply has
            // code 0 or -10093.
            deviceManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else {
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String devUid = AddDeviceInfo.getInfo().devUid;
            deviceManager.bindSmartDevice(devUid, true, devName, devType);
        }
    }

    /**
     * 停止局域网搜索
     */
    public void stopLanScan() {
        // Both onDeviceFound and onScanTimeout call this, and the flag keeps the scanner from
        // being stopped twice.
        if (this.isScanning) {
            Logger.log("ADD_DEV", "stop_scan_lan");
            LanScanner.getInstance().stopScan();
            this.isScanning = false;
        }
    }

    @Override
    public void onDeviceFound(final boolean matched, final String devName, final String fLanIp, final String devMac, final int devMode) {
        Log.e("ADD_DEV", "onLanScanMatched: "+fLanIp );

        // Unmatched results are ignored and do not stop the scan, so it keeps running until a
        // match or the timeout.
        if (matched){
            stopLanScan();


            // connectDevice runs on Schedulers.io() so the main thread is not held while it runs.
            // The emitted true carries no result; it only marks that the call returned.
            Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                    LanScanner.connectDevice(fLanIp,devMac);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override public void onNext(@NonNull Boolean o) {
                            // The activity may have finished during the connect, and in that case
                            // nothing further is started.
                            if (activity != null && !activity.isFinishing()) {
                                // bindMode is set here, before either path reads it in
                                // startDeviceBind or in the -10101 check.
                                bindMode = devMode;
                                if (autoConnect) {
                                    view.showWaitingForAp();
                                    // Starts the online poll; each reply in onPlatResult either
                                    // binds or schedules the next query.
                                    deviceManager.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);

                                } else {
                                    startDeviceBind();
                                }
                            }
                        }

                        @Override public void onError(@NonNull Throwable e) {}

                        @Override public void onComplete() {
                        }
                    });

        }
    }

    /**
     * Reached when no match arrived within the scanner's default timeout. Clearing isScanning
     * through stopLanScan lets startLanScan run again.
     */
    @Override public void onScanTimeout() {
        stopLanScan();
        view.showFailure();
    }

    @Override
    public void onPlatResult(PlatResult result) {
        // Only bindSmartDevice, forceUnbindDevice and queryDeviceNetOnline replies are handled;
        // other commands pass through with no effect.
        PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatCmd.bindSmartDevice == cmd) {
            if (code == 0) {//绑定成功
                view.showConnectSuccess();
            } else if (code == -10101 && bindMode == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                Dialog dialog;
                dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                dialog.show();
            } else if (code == -10091) {//设备已被自己绑定
                Dialog dialog;
                dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                TextView tvMsg = view.findViewById(R.id.tv_msg);
                tvMsg.setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                // Any remaining code shows the mapped error text and resets the view.
                showShortToast(ErrorMessages.getMessage(code));
                view.resetViews();
            }
        } else if (PlatCmd.forceUnbindDevice == cmd) {
            // -10093 is treated like success, so bindSmartDevice follows in both cases with the
            // stored name, type and uid.
            if (code == 0 || code == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                deviceManager.bindSmartDevice(devUid, true, devName, devType);
            } else {
                showShortToast(ErrorMessages.getMessage(code));
                view.resetViews();
            }
        } else if (PlatCmd.queryDeviceNetOnline == cmd) {
            // An online device is bound; an offline one is asked about again a second later.
            if (code == 0) {
                // The cast relies on queryDeviceNetOnline replies being QueryDeviceNetOnlineResult
                // instances.
                QueryDeviceNetOnlineResult res = (QueryDeviceNetOnlineResult) result;
                if (res.isOnline) {
                    startDeviceBind();
                } else {
                    // Each offline reply schedules exactly one more query a second later. The loop
                    // ends on an online reply, on an error code, or when activity is null.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                deviceManager.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                            }
                        }
                    }, 1000);
                }
            } else {
                showShortToast(ErrorMessages.getMessage(code));
                view.resetViews();
            }
        }
    }

    /**
     * 释放局域网搜索器
     */
    public void releaseLanScanner() {
        // Releases LanScan, a different singleton from the LanScanner that startLanScan and
        // stopLanScan use.
        LanScan.getInstance().release();
    }

    /**
     * 开始局域网搜索
     */
    public void startLanScan() {
        // The presenter passes itself as the listener, so results come back through onDeviceFound
        // and onScanTimeout.
        if (!this.isScanning) {
            Logger.log("ADD_DEV", "start_scan_lan");
            view.showStepOnePending();
            String devUid = AddDeviceInfo.getInfo().devUid;
            Log.e("ADD_DEV", "startScanLan: "+devUid);
            LanScanner.getInstance().startScanWithDefaultTimeout(devUid, this);
            this.isScanning = true;
        }
    }
}
