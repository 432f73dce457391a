/*
 * Drives the step after the device has read the QR code: it scans the LAN for the device UID and
 * then runs a bind sequence on a background thread. Public calls and scanner callbacks post
 * messages to ScanHandler on the main looper, which owns scanning state, timeouts, the bind
 * thread's lifecycle and every view update. When a device is found, BindHandler runs on its own
 * HandlerThread: it polls online status, may force an unbind, binds, and posts the result code
 * back as E_START_BIND_DEV, E_QUERY_DEV_ONLINE or E_FORCE_UNBIND_DEV. The step field records the
 * stage reached and is passed to the view on result or timeout. init must run first, because it
 * creates mainHandler.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import app.misc.ErrorMessages;
import app.misc.LanScanner;
import app.ui.DevicePresenter;
import logging.Logger;

/**
 * 设备扫码绑定
 */
public class AddQrScanPresenterT extends DevicePresenter<AddQrView> implements LanScanner.ScanListener {

    /**
     * Codes in the 100s are handled only by ScanHandler; the 200s carry bind outcomes back to it.
     * E_HANDLE_BIND_DEV is used on both handlers: main-looper setup first, then the job on the
     * bind thread.
     */
    private static final int E_START_SCAN = 100;
    private static final int E_STOP_SCAN = 101;
    private static final int E_RELEASE_SCAN = 102;
    private static final int E_TIME_OUT_SCAN = 103;
    private static final int E_VIEW_DEV_REPORT = 104;
    private static final int E_VIEW_START_BIND = 105;
    private static final int E_HANDLE_BIND_DEV = 200;
    private static final int E_QUERY_DEV_ONLINE = 202;
    private static final int E_FORCE_UNBIND_DEV = 203;
    private static final int E_START_BIND_DEV = 204;

    // 当前所处的添加步骤
    private static final int STEP1_START_SCAN = 300;
    /**
     * Step values are not in numeric order, so compare them only for equality.
     */
    private static final int STEP5_WAIT_ONLINE = 301;
    private static final int STEP6_HAS_ONLINE = 302;
    private static final int STEP7_UNBIND = 303;
    private static final int STEP8_ADD_DEV = 304;
    private static final int STEP3_FOUND_DEV = 305;
    private static final int STEP4_GET_IP = 306;

    /**
     * Written from the main looper, the scanner callback and the bind thread; it holds the last
     * stage reached.
     */
    private int step;
    /**
     * Copied once in init; TYPE_SETTING_WIFI makes onDeviceFound report failure instead of
     * binding.
     */
    private int addType;
    /**
     * scanning is true between E_START_SCAN and E_STOP_SCAN; matched latches on the first enabled
     * device so later reports are ignored until resetScan clears it.
     */
    private boolean scanning, matched;
    /**
     * Set by E_RELEASE_SCAN and cleared by the next E_START_SCAN; volatile because onDeviceFound
     * reads it off the main looper.
     */
    private volatile boolean released;
    private AddDeviceInfo deviceInfo;
    private Handler mainHandler;
    /**
     * Both are non-null only while a bind job exists; stopBindThread nulls them together.
     */
    private HandlerThread bindThread;
    private BindHandler bindHandler;

    /**
     * Builds mainHandler on the main looper, so the public methods can then be called from any
     * thread.
     */
    public void init() {
        deviceInfo = AddDeviceInfo.getInfo();
        addType = deviceInfo.addType;
        mainHandler = new ScanHandler(Looper.getMainLooper());
    }

    /**
     * Posted rather than run directly, so release happens after messages already queued.
     */
    public void release2() {
        mainHandler.sendEmptyMessage(E_RELEASE_SCAN);
    }

    public void startScan() {
        mainHandler.sendEmptyMessage(E_START_SCAN);
    }

    public void stopScan() {
        mainHandler.sendEmptyMessage(E_STOP_SCAN);
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }

    /**
     * The first enabled report while scanning latches matched. In the QR-bind path the port value
     * travels to BindHandler as bindMode, where 1 allows a forced unbind. In the TYPE_SETTING_WIFI
     * path it posts arg1 -1, arg2 4, which ScanHandler turns into showBindFailedTip.
     */
    @Override
    public void onDeviceFound(boolean enabled, String uid, String ip, String mac, int port) {
        if (enabled && scanning && !matched) {
            matched = true;
            if (AddDeviceInfo.TYPE_SETTING_WIFI != addType) {
                //扫码绑定
                stopScan();
                step = STEP3_FOUND_DEV;
                // step moves to STEP3 before this call and to STEP4 once it returns.
                LanScanner.connectDevice(ip, mac);
                step = STEP4_GET_IP;
                // Stops a callback that arrives after release2 from starting a bind.
                if (!released) {
                    mainHandler.sendEmptyMessage(E_VIEW_DEV_REPORT);
                    Message msg1 = Message.obtain();
                    msg1.what = E_HANDLE_BIND_DEV;
                    msg1.obj = port;
                    mainHandler.sendMessage(msg1);
                }
            } else {
                if (!released) {
                    Message msg = Message.obtain();
                    msg.what = E_START_BIND_DEV;
                    msg.arg1 = -1;
                    msg.arg2 = 4;
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Timeouts from the scanner and from the delayed message both go through E_TIME_OUT_SCAN.
     */
    @Override
    public void onScanTimeout() {
        mainHandler.sendEmptyMessage(E_TIME_OUT_SCAN);
    }

    @Override
    public void onDevResult(String cmd, DevResult result) {
    }

    /**
     * Handles every state change on the main looper, so scan start/stop, bind thread setup and
     * teardown, and view calls run one at a time.
     */
    class ScanHandler extends Handler {
        private ScanHandler(Looper looper) {
            super(looper);
        }

        /**
         * stopScan only posts E_STOP_SCAN, so the scanner stops after the current message. The
         * pending timeout is removed at once, and clearing matched lets the next scan accept a
         * device.
         */
        private void resetScan() {
            stopScan();
            mainHandler.removeMessages(E_TIME_OUT_SCAN);
            matched = false;//复位,下次可以继续扫
        }

        /**
         * cancelled is set first so a job blocked in a sleep or platform call returns without
         * posting when it resumes. Clearing the queue and quitting the looper stop any further
         * work on that thread.
         */
        private void stopBindThread() {
            if (bindThread != null && bindHandler != null) {
                bindHandler.cancelled = true;// 线程退出标识
                bindHandler.removeCallbacksAndMessages(null);//防止中断的时候有自定义消息
                bindThread.quit();
                bindHandler = null;
                bindThread = null;//回收
            }
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case E_START_SCAN:
                    // Repeated start requests are ignored while a scan runs.
                    if (!scanning) {
                        released = false;
                        Logger.e("ScanHandler", "E_START_SCAN,isMatch=" + matched);
                        // If a device is already matched, the scan-start UI and step are left as
                        // they are.
                        if (!matched) {
                            step = STEP1_START_SCAN;
                            view.showScanStart();
                        }
                        String uid = deviceInfo.devUid;
                        LanScanner.getInstance().startScanWithDefaultTimeout(uid, AddQrScanPresenterT.this);
                        // This 121 s guard runs alongside the scanner's own default timeout.
                        mainHandler.sendEmptyMessageDelayed(E_TIME_OUT_SCAN, 121000L);
                        scanning = true;
                    }
                    break;
                case E_STOP_SCAN:
                    if (scanning) {
                        Logger.e("ScanHandler", "E_STOP_SCAN,isMatch=" + matched);
                        LanScanner.getInstance().stopScan();
                        scanning = false;
                        // Once matched, the timeout stays queued, so a bind that runs too long
                        // still ends in E_TIME_OUT_SCAN, which cancels the bind thread.
                        if (!matched) mainHandler.removeMessages(E_TIME_OUT_SCAN);
                    }
                    break;
                case E_HANDLE_BIND_DEV://处理绑定设备
                    Logger.e("ScanHandler", "E_HANDLE_BIND_DEV quit::" + bindHandler + ",isRelease=" + released);
                    // Any earlier job is cancelled first, so at most one bind thread exists.
                    stopBindThread();
                    if (!released) {
                        bindThread = new HandlerThread("ADD_QR");
                        bindThread.start();
                        bindHandler = new BindHandler(bindThread.getLooper());
                        Message msg1 = Message.obtain();
                        msg1.what = E_HANDLE_BIND_DEV;
                        msg1.obj = msg.obj;
                        bindHandler.sendMessage(msg1);
                    }
                    break;
                // arg1 is the bind code, where 0 means success. arg2 picks the failure UI: 1 is a
                // dialog leading to Wi-Fi selection, 2 is an already-bound dialog leading to the
                // main screen, 4 is the failed tip, and anything else is a toast plus
                // onBindResult(false).
                case E_START_BIND_DEV: //绑定设备回调
                    Logger.e("ScanHandler", "E_START_BIND_DEV ,isRelease=" + released);
                    resetScan();
                    stopBindThread();
                    if (!released) {
                        if (msg.arg1 == 0) {
                            view.onBindResult(true, step);
                        } else {
                            if (msg.arg2 == 1) {
                                // Not cancelable, so the confirm button is the only way out.
                                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View inflate = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                                dialog.setContentView(inflate);
                                inflate.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivityAndFinish(WifiSelectActivity.class);
                                    }
                                });
                                dialog.show();
                            } else if (msg.arg2 == 2) {
                                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View inflate = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                                TextView msgText = inflate.findViewById(R.id.tv_msg);
                                msgText.setText(R.string.dev_already_bind_yourself);
                                dialog.setContentView(inflate);
                                inflate.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        //打开我的设备
                                        startActivityAndFinish(MainActivityCM.class);
                                    }
                                });
                                dialog.show();
                            } else if (msg.arg2 == 4) {
                                view.showBindFailedTip();
                            } else {
                                // The toast shows the error text followed by the message code.
                                showShortToast(ErrorMessages.getErrorMessage(msg.arg1) + ":" + msg.what);
                                view.onBindResult(false, step);
                            }
                        }
                    }
                    break;
                // Both carry a failing platform code in arg1 and end the flow as a bind failure.
                case E_QUERY_DEV_ONLINE://查询设备是否在线
                case E_FORCE_UNBIND_DEV://强制解绑
                    Logger.e("ScanHandler", "E_QUERY_DEV_ONLINE E_FORCE_UNBIND_DEV ,isRelease=" + released);
                    resetScan();
                    stopBindThread();
                    if (!released) {
                        showShortToast(ErrorMessages.getErrorMessage(msg.arg1) + ":" + msg.what);
                        view.onBindResult(false, step);
                    }
                    break;
                case E_TIME_OUT_SCAN:
                    Logger.e("ScanHandler", "E_TIME_OUT_SCAN ,isRelease=" + released);
                    resetScan();
                    stopBindThread();
                    // step tells the view how far the flow got before timing out.
                    if (!released) view.onScanTimeout(step);
                    break;
                case E_VIEW_DEV_REPORT:
                    Logger.e("ScanHandler", "E_VIEW_DEV_REPORT ,isRelease=" + released);
                    if (!released) view.reportDevice();
                    break;
                case E_VIEW_START_BIND:
                    Logger.e("ScanHandler", "E_VIEW_START_BIND ,isRelease=" + released);
                    if (!released) view.showBindStart();
                    break;
                case E_RELEASE_SCAN:
                    Logger.e("ScanHandler", "E_RELEASE_SCAN quit::" + bindHandler);
                    // Set before the teardown, so messages still queued skip the view; the next
                    // E_START_SCAN clears it.
                    released = true;
                    resetScan();
                    stopBindThread();
                    LanScan.getInstance().release();
                    break;
            }
        }
    }

    /**
     * Runs one bind job on bindThread using blocking platform calls; results reach the UI only
     * through mainHandler.
     */
    class BindHandler extends Handler {
        /**
         * Set from the main looper by stopBindThread; checked after every blocking call.
         */
        private volatile boolean cancelled;// 退出handlerThread
        /**
         * Starts true, so waitDeviceOnline polls before binding.
         */
        private boolean needOnlineCheck = true;//需要检测是否在线
        /**
         * Port value from onDeviceFound: 1 enables forced unbind, and 0 allows the arg2 1 dialog
         * on code -10101.
         */
        private int bindMode;

        private BindHandler(Looper looper) {
            super(looper);
        }

        /**
         * 绑定设备 没有在线需要轮询
         *
         * @return 是否在线
         */
        private boolean waitDeviceOnline() {
            // Polls once a second with no limit of its own. It ends when the platform reports
            // online, when a non-zero code is posted as E_QUERY_DEV_ONLINE, or when cancelled; the
            // main-looper timeout is what eventually cancels it.
            if (needOnlineCheck) {
                step = STEP5_WAIT_ONLINE;
                while (true) {
                    SystemClock.sleep(1000);
                    PlatResult result = deviceManager.getDeviceStatus(deviceInfo.devUid);
                    // Checked right after the blocking query, so a cancelled job posts nothing.
                    if (cancelled) return false;//退出线程
                    int code = result.getResponseCode();
                    if (code == 0) {
                        // A zero code is expected to come as QueryDeviceNetOnlineResult.
                        if (((QueryDeviceNetOnlineResult) result).isOnline) {
                            step = STEP6_HAS_ONLINE;
                            break;
                        }
                    } else {
                        Message message = Message.obtain();
                        message.what = E_QUERY_DEV_ONLINE;
                        message.arg1 = code;
                        mainHandler.sendMessage(message);
                        return false;//直接退出线程
                    }
                    if (cancelled) return false;//查询期间已经退出
                }
            }
            return true;
        }

        /**
         * 强制解绑(硬强制、硬强解)
         *
         * @return 是否可以继续绑定
         */
        private boolean forceUnbind() {
            // 绑定设备前，需要通知UI.
            mainHandler.sendEmptyMessage(E_VIEW_START_BIND);
            Logger.e("ScanHandler", "forceUnbindDev::" + this + ";" + cancelled);
            // Without both conditions the unbind call is skipped and binding continues.
            if (bindMode == 1 && deviceInfo.isSupportHardUnbind) {
                int code;
                step = STEP7_UNBIND;
                PlatResult result = deviceManager.forceUnbindDeviceSync(deviceInfo.devUid);
                if (cancelled) return false;//退出线程
                code = result.getResponseCode();
                // -10093 is accepted like 0; any other code aborts the job through
                // E_FORCE_UNBIND_DEV.
                if (code != 0 && code != -10093) {
                    Message message = Message.obtain();
                    message.what = E_FORCE_UNBIND_DEV;
                    message.arg1 = code;
                    mainHandler.sendMessage(message);
                    return false;
                }
            }
            return true;
        }

        @Override
        public void handleMessage(Message msg1) {
            if (msg1.what == E_HANDLE_BIND_DEV) {
                cancelled = false;
                bindMode = (int) msg1.obj;
                // The steps short-circuit in order. Any false ends the job with no bind; a failing
                // step has already posted its own message, and a cancelled one posts nothing.
                if (waitDeviceOnline() && !cancelled && forceUnbind() && !cancelled) {
                    step = STEP8_ADD_DEV;
                    int code = deviceManager.bindSmartDeviceSync(deviceInfo.devUid, true, deviceInfo.devName, deviceInfo.devType).getResponseCode();
                    // The device list is refreshed whatever code came back.
                    deviceManager.refreshDeviceList();
                    Message message = Message.obtain();
                    message.what = E_START_BIND_DEV;
                    message.arg1 = code;
                    // Example: -10101 with bindMode 1 falls through to arg2 3, which shows a
                    // toast; only bindMode 0 with hard-unbind support gives 1.
                    if (code == 0) {
                        mainHandler.sendMessage(message);
                    } else if (code == -10101 && bindMode == 0 && deviceInfo.isSupportHardUnbind) {
                        message.arg2 = 1;
                        mainHandler.sendMessage(message);
                    } else if (code == -10091) {
                        message.arg2 = 2;
                        mainHandler.sendMessage(message);
                    } else {
                        message.arg2 = 3;
                        mainHandler.sendMessage(message);
                    }
                }
                // The thread stays alive after the job until stopBindThread quits it.
                Logger.e("ScanHandler", "handleMessage quit::" + this);
            }
        }
    }
}
