/*
 * Finds the added device on the LAN and carries it through binding on the platform, reporting each
 * stage to AddQrView. A LanScanner hit stops the scan and connects to the device on an io thread,
 * except in TYPE_SETTING_WIFI mode. On the main thread it then either ends with showBindFailedTip
 * or polls the platform until the device is online. unbindDevice then sends a force-unbind or a
 * bind request. onPlatResult routes each reply by command, and a successful force-unbind leads on
 * to a bind.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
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

public class AddQrScanPresenter extends DevicePresenter<AddQrView> implements LanScanner.ScanListener {
    /**
     * stopLanScan checks this flag, so the scanner is stopped at most once for each scan.
     */
    boolean lanScanning;
    /**
     * Holds the port value reported by onDeviceFound. A value of 1 lets unbindDevice choose a
     * force-unbind; a value of 0 lets a -10101 bind reply open the reset dialog.
     */
    int unbindType;

    /**
     * When true, the device's online state is polled before binding. When false, binding starts
     * right after discovery.
     */
    public boolean autoBind2 = true;

    @Override
    public void onDeviceFound(boolean found, final String devUid, final String ip, final String mac, final int port) {
        // A not-found report is ignored, and the scan keeps running until there is a hit or
        // onScanTimeout fires.
        if (!found) {
            return;
        }

        stopLanScan();

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // connectDevice runs on Schedulers.io(), off the main thread. The result is
                // observed on the main thread, where the view callbacks and dialogs have to run.
                if (AddDeviceInfo.TYPE_SETTING_WIFI != AddDeviceInfo.getInfo().addType) {
                    LanScanner.connectDevice(ip, mac);
                }

                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onNext(@NonNull Boolean success) {
                // The result is dropped if the screen was closed or is finishing while the connect
                // step ran.
                if (null != activity && !activity.isFinishing()) {
                    if (AddDeviceInfo.TYPE_SETTING_WIFI == AddDeviceInfo.getInfo().addType) {
                        view.showBindFailedTip();
                    } else {
                        unbindType = port;

                        if (autoBind2) {
                            view.reportDevice();

                            /*先获取设备是否在线*/
                            deviceManager.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        } else {
                            unbindDevice();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Example: port 1 with isSupportHardUnbind true sends forceUnbindDevice, and a reply of 0 or
     * -10093 then triggers bindSmartDevice. Port 0, or no hard-unbind support, sends the bind
     * straight away.
     */
    private void unbindDevice() {
        view.showBindStart();

        if (1 == unbindType && AddDeviceInfo.getInfo().isSupportHardUnbind) {
            /*硬解绑设备*/
            deviceManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else {
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String devUid = AddDeviceInfo.getInfo().devUid;

            /*绑定设备*/
            deviceManager.bindSmartDevice(devUid, true, devName, devType);
        }
    }

    /**
     * Per-device results take no part in this flow.
     */
    @Override
    public void onDevResult(String devUid, DevResult result) {}

    @Override
    public void onScanTimeout() {
        stopLanScan();
        // Reports code 0, which the activity shows as "status:0" before it opens its failure
        // dialog.
        view.onScanTimeout(0);
    }

    @Override
    public void onPlatResult(final PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int errorCode = result.getResponseCode();

        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            // The loading indicator is dismissed for every bind reply before the code is examined.
            dismissLoading();

            if (0 == errorCode) {
                view.onBindResult(true, 0);
            } else if (-10101 == errorCode && 0 == unbindType && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                // Reached on -10101 only for a device found with unbindType 0 that supports hard
                // unbind. The dialog cannot be cancelled, so confirm, which restarts at
                // WifiSelectActivity, is the only way out.
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(view);

                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        startActivityAndFinish(WifiSelectActivity.class);
                    }
                });

                dialog.show();
            } else {
                // -10091 reuses the same dialog layout with its message replaced, and confirm
                // returns to the main screen.
                if (-10091 == errorCode) {
                    final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    final View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                    ((TextView)view.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                    dialog.setContentView(view);

                    view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivityAndFinish(MainActivityCM.class);
                        }
                    });

                    dialog.show();
                } else {
                    // Any other code shows its message, but the activity is passed 0 rather than
                    // the real code.
                    showShortToast(ErrorMessages.getMessage(errorCode));

                    view.onBindResult(false, 0);
                }
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // Both 0 and -10093 go on to the same bind request, so the reply to that bind decides
            // the outcome.
            if (0 == errorCode) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;

                deviceManager.bindSmartDevice(devUid, true, devName, devType);
            } else if (-10093 == errorCode) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;

                deviceManager.bindSmartDevice(devUid, true, devName, devType);
            } else {
                // Any other force-unbind code shows its message and closes the screen.
                dismissLoading();

                showShortToast(ErrorMessages.getMessage(errorCode));

                activity.finish();
            }
        } else if (PlatResult.PlatCmd.queryDeviceNetOnline == platCmd) {
            if (0 == errorCode) {
                // An offline answer sends the query again a second later. The loop ends only when
                // the device is online, the platform returns a nonzero code or the screen closes.
                if (((QueryDeviceNetOnlineResult)result).isOnline) {
                    unbindDevice();
                } else {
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
                // A failed online query stops the polling and reports a failed bind with code 0.
                showShortToast(ErrorMessages.getMessage(errorCode));
                view.onBindResult(false, 0);
            }
        }
    }

    /**
     * Stops the scanner only while lanScanning is set and then clears the flag, so later calls
     * from onDeviceFound or onScanTimeout do nothing more.
     */
    public void stopLanScan() {
        if (lanScanning) {
            Logger.log("ADD_DEV", "stop_scan_lan");
            LanScanner.getInstance().stopScan();
            lanScanning = false;
        }
    }
}
