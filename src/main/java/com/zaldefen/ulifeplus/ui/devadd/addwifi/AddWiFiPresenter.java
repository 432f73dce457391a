/*
 * Runs the Wi-Fi pairing flow after a smart-connection match. The first matched callback stops the
 * smart connection, connects to the device on an io thread, then back on the main thread either
 * polls the device's online state or binds at once. onPlatResult branches on the platform command.
 * Bind results end in success, a dialog or failure. Force-unbind results lead to a bind.
 * Online-query results bind, poll again or fail. matchHandled, smartConnecting and bindMode hold
 * the state these steps share.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConnection;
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

public class AddWiFiPresenter extends DevicePresenter<AddWiFiView> implements SmartConnection.SmartConnectionCallback {
    /**
     * When true, a match first polls queryDeviceNetOnline and binds once the device reports
     * online. When false, a match binds right away.
     */
    public boolean autoBind = true;



    SmartConnection smartConnection;
    /**
     * Set by the first matched callback so repeated matches do not start a second connect and
     * bind.
     */
    boolean matchHandled;

    /**
     * Guards stopSmartConnection so smartConnection.stop runs only while a connection is marked
     * active.
     */
    boolean smartConnecting;

    /**
     * Copied from the matched callback and read by bindDevice and the bind-result branch.
     */
    int bindMode;

    /**
     * With bindMode 1 and hard unbind supported, a force-unbind is sent first, and its success
     * branch in onPlatResult then sends the bind. Otherwise the bind goes out directly with the
     * device info's uid, name and type.
     */
    private void bindDevice() {
        view.showStartBind();
        if(bindMode == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
            deviceManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        }
        else {
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String devUid = AddDeviceInfo.getInfo().devUid;
            deviceManager.bindSmartDevice(devUid, true, devName, devType);
        }
    }

    @Override
    public void onSmartConnectionMatched(final String uid, final String ip, boolean matched, long costInMill, final int bindMode) {
        Logger.log("ADD", "MATCHED :: uid=" + uid + ";matched=" + matched + ";costInMill=" + costInMill + ";ybind=" + bindMode);
        if (matched && !matchHandled) {
            matchHandled = true;
            // Stops the smart connection before connecting to the device directly.
            stopSmartConnection();
            // 连接待配网的摄像机
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                    // Runs on Schedulers.io, so the LAN connect stays off the main thread. Results
                    // are observed on the main thread.
                    LanScanner.connectDevice(uid, ip);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    // 开始账号网络绑定
                    if (activity != null && !activity.isFinishing()) {
                        // bindMode is stored before binding because bindDevice and the bind-result
                        // branch both read it.
                        AddWiFiPresenter.this.bindMode = bindMode;
                        if (autoBind) {
                            view.showDevReport();
                            deviceManager.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        }
                        else {
                            bindDevice();
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A connect failure reports a failed bind with code 0.
                    if (activity != null && !activity.isFinishing()) {
                        view.onBindResult(false, 0);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onSmartConnectionTimeout(String code) {
        stopSmartConnection();
        // The timeout is posted through handler so the view update runs on the handler's thread
        // and not inside the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onScanTimeout(0);
            }
        });
    }

    @Override
    public void onPlatResult(PlatResult rs) {
        PlatResult.PlatCmd platCmd = rs.getPlatCmd();
        int rc = rs.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            // rc 0 means the bind succeeded. Other codes are checked below, and any unmatched code
            // shows its message and reports failure with code 0 instead of rc.
            if(rc == 0) {
                view.onBindResult(true, 0);
                return;
            }
            else if (rc == -10101 && bindMode == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(WifiSelectActivity.class);
                    }
                });
                dialog.show();
                return;
            }
            else if(rc == -10091) {
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                ((TextView)view.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
                return;
            }
            showShortToast(ErrorMessages.getMessage(rc));
            view.onBindResult(false, 0);

        }
        else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {  // 解绑操作
            // A result of 0 or -10093 still goes on to the bind. Any other code shows its message
            // and closes the screen.
            if (rc == 0 || rc == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                deviceManager.bindSmartDevice(devUid, true, devName, devType);
            } else {
                showShortToast(ErrorMessages.getMessage(rc));
                activity.finish();
            }
        }
        else if(PlatResult.PlatCmd.queryDeviceNetOnline == platCmd) {
            if(rc == 0) {
                // Casting is valid only in this branch, because the command is
                // queryDeviceNetOnline and rc is 0.
                QueryDeviceNetOnlineResult qr = (QueryDeviceNetOnlineResult)rs;
                if(qr.isOnline) {
                    bindDevice();
                }
                else {
                    // When offline, the query is sent again a second later, so polling continues
                    // until the device is online, an error code arrives or the screen closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                deviceManager.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                            }
                        }
                    }, 1000);
                }
            }
            else {
                // A failed query stops the polling and reports a failed bind with code 0.
                showShortToast(ErrorMessages.getMessage(rc));
                view.onBindResult(false, 0);
            }
        }
    }


    @Override
    public void onDevResult(String devUid, DevResult r) {

    }

    /**
     * Stops only when a connection is marked active and exists. It clears the flag, so a second
     * call does nothing.
     */
    public void stopSmartConnection() {
        if (smartConnecting && smartConnection != null) {
            smartConnection.stop();
            smartConnecting = false;
        }
    }
}
