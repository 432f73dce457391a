/*
 * Provisions a new device onto Wi-Fi and then binds it to the account. All scan state changes run
 * through a ScanHandler on the main looper, which starts a SmartConnection with the stored
 * AddDeviceInfo and sets a 121-second timeout. When the SmartConnection callback reports a match,
 * the presenter connects over the LAN and posts a bind request. ScanHandler then starts a fresh
 * HandlerThread whose BindWorkerHandler polls online status, may force-unbind and binds, all as
 * blocking calls, and posts each outcome back. The main handler then tears down the scan and the
 * worker thread and updates the view, a toast or a dialog. initState must run before any other
 * call, because every public method posts to mainHandler.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;
import app.misc.LanScanner;
import logging.Logger;

public class AddWiFiPresenterT extends DevicePresenter<AddWiFiView> implements SmartConnection.SmartConnectionCallback {
    /**
     * Taken from AddDeviceInfo.getInfo() in initState; it supplies the uid, name, type, Wi-Fi
     * credentials and hard-unbind support for both the scan config and the bind calls.
     */
    private AddDeviceInfo addDeviceInfo;
    /**
     * 配置成功后，会发送到mainHandler进行配置设备操作
     */
    private Handler mainHandler;

    /**
     * Created anew for each bind attempt by ScanHandler on E_START_BIND_DEV and set to null by
     * releaseScanThread; it is only assigned on the main thread.
     */
    private BindWorkerHandler bindWorkerHandler;

    /**
     * Set on the first positive match so that repeated match callbacks are ignored; cleared by
     * resetScan.
     */
    private boolean isMatched;
    /**
     * True from smartConnection.start until E_STOP_SCAN is handled; it guards against starting or
     * stopping twice.
     */
    private boolean isScanning;
    /**
     * Set by E_RELEASE_SCAN and cleared by E_START_SCAN; while it is true, late results are not
     * shown in the view and no new worker thread is started.
     */
    private volatile boolean isReleased;

    /**
     * Thread that owns BindWorkerHandler's looper; quit and set to null by releaseScanThread.
     */
    private HandlerThread handlerThread;

    /**
     * Created lazily on the first E_START_SCAN and reused by later scans until E_RELEASE_SCAN
     * releases it, so the next start builds a new config.
     */
    private SmartConnection smartConnection;

    /**
     * Progress marker passed to the view on timeout or failure: 300 scanning, 301 polling online,
     * 302 online, 303 force-unbinding, 304 binding, 305 LAN connect, 306 after connect.
     */
    private int bindStep;

    /**
     * mainHandler is bound to the main looper, so start, stop, release and timeout are handled in
     * posting order on the UI thread.
     */
    public void initState() {
        addDeviceInfo = AddDeviceInfo.getInfo();
        mainHandler = new ScanHandler(Looper.getMainLooper());
    }

    // 释放扫描及绑定线程
    public void releaseScan() {
        mainHandler.sendEmptyMessage(E_RELEASE_SCAN);
    }

    public void startScan() {
        mainHandler.sendEmptyMessage(E_START_SCAN);
    }

    public void stopScan() {
        mainHandler.sendEmptyMessage(E_STOP_SCAN);
    }

    @Override
    public void onSmartConnectionMatched(String uid, String token, boolean isMatched, long cost, int ybind) {
        Logger.log("ADD","MATCHED :: uid=" + uid + ";matched=" + isMatched + ";costInMill=" + cost + ";ybind=" + ybind +
                ",isMatch="+this.isMatched+",isStartScan="+isScanning);
        if (isMatched && isScanning && !this.isMatched) {
            this.isMatched = true;
            stopScan();

            bindStep = 305;
            LanScanner.connectDevice(uid, token);

            bindStep = 306;
            // No worker is started once released; E_VIEW_DEV_REPORT is posted first, so the view
            // update comes before the bind start in the queue.
            if(!isReleased){
                mainHandler.sendEmptyMessage(E_VIEW_DEV_REPORT);
                Message msg = Message.obtain();
                msg.what = E_START_BIND_DEV;
                msg.obj = ybind;
                mainHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onSmartConnectionTimeout(String uid) {
        mainHandler.sendEmptyMessage(E_TIME_OUT_SCAN);
    }

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {

    }

    // 扫描的消息跟绑定的消息 状态类似，要收同步到同一条线程中
    private static final int E_START_BIND_DEV = 200; // 配对成功，开始绑定设备
    /**
     * Codes in the 100s handle the scan lifecycle and view updates on the main handler; codes in
     * the 200s belong to the bind flow. E_START_BIND_DEV is handled by both handlers: the main one
     * starts the worker, the worker runs the bind.
     */
    private static final int E_STOP_SCAN = 101; // 停止扫描
    private static final int E_QUERY_DEV_ONLINE = 202; // 查询设备是否在线
    private static final int E_FORCE_UNBIND_DEV = 203; // 强制解绑设备
    private static final int E_HANDLE_BIND_DEV = 204; // 绑定结果

    private static final int E_START_SCAN = 100; // 开始扫描
    private static final int E_RELEASE_SCAN = 102; // 结束同步操作
    private static final int E_TIME_OUT_SCAN = 103; // 扫描超时

    private static final int E_VIEW_DEV_REPORT = 104; // 报告准备绑定设备
    private static final int E_VIEW_START_BIND = 105; // 开始绑定设备

    /**
     * Runs the blocking bind sequence off the main thread, one E_START_BIND_DEV per instance.
     * cancelled is set from the main thread by releaseScanThread and checked between the blocking
     * steps.
     */
    class BindWorkerHandler extends Handler {

        private volatile boolean cancelled;
        /**
         * Nothing here changes it, so the online poll always runs.
         */
        private boolean needQueryOnline = true;

        private int bindType;

        private BindWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case E_START_BIND_DEV:
                    cancelled = false;
                    // The Integer boxed from ybind in onSmartConnectionMatched is unboxed here.
                    bindType = (int) msg.obj;
                    if (!queryDevOnline()) break;
                    if (cancelled) break; // 若执行queryDevOnline 需要一定时间
                    if (!forceUnbindDev()) break;
                    if (cancelled) break;
                    Logger.log("ScanHandler", "bind stopHandleBind:" + cancelled);
                    bindStep = 304;

                    int bindResultCode = deviceManager.bindSmartDeviceSync(
                            addDeviceInfo.devUid,
                            true,
                            addDeviceInfo.devName,
                            addDeviceInfo.devType).getResponseCode();

                    // The device list is refreshed whatever the bind outcome, before the result is
                    // posted.
                    deviceManager.refreshDeviceList();

                    msg = Message.obtain();
                    msg.what = E_HANDLE_BIND_DEV;
                    msg.arg1 = bindResultCode;
                    if (bindResultCode == 0) {
                        mainHandler.sendMessage(msg);
                    } else {
                        if (bindResultCode == -10101 &&
                                bindType == 0 &&
                                addDeviceInfo.isSupportHardUnbind) {
                            msg.arg2 = 1;
                            mainHandler.sendMessage(msg);
                        } else if (bindResultCode == -10091) {
                            msg.arg2 = 2;
                            mainHandler.sendMessage(msg);
                        } else {
                            msg.arg2 = 3;
                            mainHandler.sendMessage(msg);
                        }
                    }
                    break;
                default:
                    // Unknown codes return before the quit log.
                    return;
            }
            Logger.log("ScanHandler", "handleMessage quit::" + this);
        }

        /**
         * Sleeps one second before each query, so the first query comes after a second. Returns
         * true only when the device is online, and posts E_QUERY_DEV_ONLINE with the code in arg1
         * on a non-zero response. There is no try limit: the loop also ends on cancellation, for
         * example when the still-pending E_TIME_OUT_SCAN fires.
         */
        private boolean queryDevOnline() {
            Logger.log("ScanHandler", "queryDevOnline " + this);
            if (needQueryOnline) {
                bindStep = 301;
                do {
                    SystemClock.sleep(1000);
                    PlatResult queryResult = deviceManager.getDeviceStatus(addDeviceInfo.devUid);
                    if (cancelled) return false; // 若执行查询操作需要一定时间
                    if (queryResult.getResponseCode() != 0) {
                        Message msg = Message.obtain();
                        msg.what = E_QUERY_DEV_ONLINE;
                        msg.arg1 = queryResult.getResponseCode();
                        mainHandler.sendMessage(msg);
                        return false;
                    }
                    // A successful response is cast to QueryDeviceNetOnlineResult to read
                    // isOnline.
                    if (((QueryDeviceNetOnlineResult) queryResult).isOnline) {
                        bindStep = 302;
                        return true;
                    }
                } while (!cancelled);
                return false;
            }
            return true;
        }

        /**
         * E_VIEW_START_BIND is posted even when no unbind is needed. Only bindType 1 with
         * hard-unbind support calls force-unbind, and -10093 counts as a success just like 0.
         */
        private boolean forceUnbindDev() {
            mainHandler.sendEmptyMessage(E_VIEW_START_BIND);
            Logger.log("ScanHandler", "forceUnbindDev::" + this + ";" + cancelled);
            if (bindType == 1 && addDeviceInfo.isSupportHardUnbind) {
                bindStep = 303;
                PlatResult disconnDevResult = deviceManager.forceUnbindDeviceSync(addDeviceInfo.devUid);
                if (cancelled) return false;
                // 若发生其他错误 或者 是能强制解绑的设备再提示
                if (disconnDevResult.getResponseCode() != 0 &&
                        disconnDevResult.getResponseCode() != -10093) {
                    Message msg = Message.obtain();
                    msg.what = E_FORCE_UNBIND_DEV;
                    msg.arg1 = disconnDevResult.getResponseCode();
                    mainHandler.sendMessage(msg);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs on the main looper; it owns the scan lifecycle, the creation and teardown of the
     * worker, and all view updates.
     */
    class ScanHandler extends Handler {
        private ScanHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case E_START_BIND_DEV:
                    Logger.log("ScanHandler", "E_HANDLE_BIND_DEV quit::" + bindWorkerHandler +
                            ",isRelease=" + isReleased);
                    // Any earlier worker is cancelled and quit first, so at most one bind runs; a
                    // new HandlerThread is needed because a quit looper cannot be restarted.
                    releaseScanThread();
                    if (isReleased) break;
                    handlerThread = new HandlerThread("ADD_WIFI");
                    handlerThread.start();
                    bindWorkerHandler = new BindWorkerHandler(handlerThread.getLooper());
                    // A fresh Message carries the obj across, because the one being handled still
                    // belongs to the main queue's dispatch.
                    Message message = Message.obtain();
                    message.what = E_START_BIND_DEV;
                    message.obj = msg.obj;
                    bindWorkerHandler.sendMessage(message);
                    break;
                case E_START_SCAN:
                    isReleased = false;
                    Logger.log("ScanHandler", "E_START_SCAN isMatch::" + isMatched);
                    // The scanning screen is skipped when a match has already happened.
                    if (!isMatched) {
                        bindStep = 300;
                        view.showStartScan();
                    }
                    // The config is built once per SmartConnection from the addDeviceInfo values
                    // at that moment; empty or null strings become "", and the username falls back
                    // to a fixed name when there is no user.
                    if (smartConnection == null) {
                        int wifiModule = addDeviceInfo.smartWifiModule;
                        smartConnection = SmartConnection.select(wifiModule);
                        SmartConfig config = smartConnection.getConfig();
                        if (config == null) config = new SmartConfig();
                        UserInfo userInfo = UlifeplusApp.instance.userInfo;
                        config.usr = userInfo == null ? "zaldefen" : userInfo.userName;
                        config.matchUid = addDeviceInfo.devUid;
                        config.ssid = TextUtils.isEmpty(addDeviceInfo.ssid) ? "" : addDeviceInfo.ssid;
                        config.pwd = TextUtils.isEmpty(addDeviceInfo.wifiPsw) ? "" : addDeviceInfo.wifiPsw;
                        config.bssid = TextUtils.isEmpty(addDeviceInfo.bssid) ? "" : addDeviceInfo.bssid;
                        config.phoneMac = TextUtils.isEmpty(addDeviceInfo.phoneMac) ? "" : addDeviceInfo.phoneMac;
                        config.localIp = addDeviceInfo.localIp;
                        config.build();

                        smartConnection.config(config);
                    }
                    // The timer is set one second beyond the 120 passed to start, and any earlier
                    // timer is removed, so only one is pending.
                    if (!isScanning) {
                        // 扫描后，稍做延时操作，避免失败的弹窗太快弹出
                        mainHandler.removeMessages(E_TIME_OUT_SCAN);
                        mainHandler.sendEmptyMessageDelayed(E_TIME_OUT_SCAN, 121 * 1000);
                        smartConnection.start(activity, addDeviceInfo.devUid, 120, AddWiFiPresenterT.this);
                        isScanning = true;
                    }
                    break;
                case E_STOP_SCAN:
                    Logger.log("ScanHandler", "E_STOP_SCAN isMatch::" + isMatched);
                    // After a match the pending timeout is kept, and it then bounds the bind
                    // phase.
                    if (isScanning && smartConnection != null) {
                        smartConnection.stop();
                        isScanning = false;
                        if(!isMatched)
                            mainHandler.removeMessages(E_TIME_OUT_SCAN);
                    }
                    break;
                case E_RELEASE_SCAN:
                    // Set before teardown so that any message handled later stays out of the view.
                    isReleased = true;
                    Logger.log("ScanHandler", "E_RELEASE_SCAN quit::" + bindWorkerHandler);
                    resetScan();
                    releaseScanThread();
                    if(smartConnection != null){
                        smartConnection.release();
                        smartConnection = null;
                    }
                    break;
                // Also reached through the library's timeout; reports how far the flow got through
                // bindStep.
                case E_TIME_OUT_SCAN:
                    Logger.log("ScanHandler", "E_TIME_OUT_SCAN quit::" + bindWorkerHandler + ",isRelease="+ isReleased);
                    resetScan();
                    releaseScanThread();
                    if (!isReleased) view.onScanTimeout(bindStep);
                    break;
                case E_VIEW_DEV_REPORT:
                    Logger.log("ScanHandler", "E_VIEW_DEV_REPORT quit::" + bindWorkerHandler
                            + ",isRelease="+ isReleased);
                    if (!isReleased) view.showDevReport();
                    break;
                case E_VIEW_START_BIND:
                    Logger.log("ScanHandler", "E_VIEW_START_BIND quit::" + bindWorkerHandler
                            + ",isRelease="+ isReleased);
                    if (!isReleased) view.showStartBind();
                    break;
                // Errors from the worker; the toast adds the message code, 202 or 203, after the
                // error text.
                case E_QUERY_DEV_ONLINE:
                case E_FORCE_UNBIND_DEV:
                    Logger.log("ScanHandler", "E_QUERY_DEV_ONLINE E_FORCE_UNBIND_DEV ::"
                            + "what="+msg.what+"::" + bindWorkerHandler
                            + ",isRelease="+ isReleased);
                    resetScan();
                    releaseScanThread();
                    if (!isReleased) {
                        showShortToast(ErrorMessages.getMessage(msg.arg1) + ":" + msg.what);
                        view.onBindResult(false, bindStep);
                    }
                    break;
                case E_HANDLE_BIND_DEV:
                    Logger.log("ScanHandler", "E_START_BIND_DEV quit::" + bindWorkerHandler +
                            ",isRelease=" + isReleased);
                    resetScan();
                    releaseScanThread();
                    if (!isReleased) {
                        // arg2 comes from the worker's sorting of the bind code: 1 and 2 show a
                        // blocking dialog, anything else shows a toast.
                        if (msg.arg1 == 0) {
                            view.onBindResult(true, bindStep);
                        } else {
                            if (msg.arg2 == 1) {
                                // A dialog that cannot be cancelled; its confirm button opens
                                // WifiSelectActivity and finishes this screen.
                                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                                dialog.setContentView(dialogView);
                                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        AddWiFiPresenterT.this.startActivityAndFinish(WifiSelectActivity.class);
                                    }
                                });
                                dialog.show();
                            } else if (msg.arg2 == 2) {
                                // Same layout with its message replaced; confirm returns to
                                // MainActivityCM.
                                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                                TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
                                tv_msg.setText(R.string.dev_already_bind_yourself);
                                dialog.setContentView(dialogView);
                                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        AddWiFiPresenterT.this.startActivityAndFinish(MainActivityCM.class);
                                    }
                                });
                                dialog.show();

                            } else {
                                showShortToast(ErrorMessages.getMessage(msg.arg1) + ":" + msg.what);
                                view.onBindResult(false, bindStep);
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * stopScan is only posted, so it runs after the current message; clearing isMatched lets
         * the next scan accept a match.
         */
        private void resetScan(){
            boolean canUse = mainHandler != null;
            if (canUse == true) {
                stopScan();
                mainHandler.removeMessages(E_TIME_OUT_SCAN);
                isMatched = false;
            }
        }

        /**
         * cancelled is set first so that a worker stuck in a blocking call drops its result; quit
         * lets the looper exit after the current message but does not interrupt that call.
         */
        private void releaseScanThread(){
            boolean canUse = handlerThread != null && bindWorkerHandler != null;
            if (canUse == true) {
                bindWorkerHandler.cancelled = true;
                bindWorkerHandler.removeCallbacksAndMessages(null);
                handlerThread.quit();
                bindWorkerHandler = null;
                handlerThread = null;
            }
        }
    }
}
