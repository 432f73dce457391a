/*
 * Runs the add-by-hotspot flow for a camera. A background HandlerThread finds the device's own
 * Wi-Fi hotspot, joins it, finds the device on the LAN, sends it the home Wi-Fi name and password,
 * and then waits for the phone to leave the hotspot. A main-thread handler turns each outcome into
 * view calls. The volatile scanState is the shared switch: every background loop keeps going only
 * while it is AP_STATE_RUNNING, so stopScan ends them. After setup, scanState is AP_STATE_TIMEOUT,
 * the only state in which onPlatResult acts, and platform replies then drive a chain of
 * registration check, unbind and bind. init must run before startScan, stopScan or releaseScan.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import java.util.List;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;
import app.misc.LanScanner;
import app.misc.NetUtils;
import app.misc.WifiUtils;

import logging.Logger;

public class AddAPPresenter extends DevicePresenter<AddApView> {
    private static final String TAG = "AddApPresenter1";
    /**
     * Values held in scanState; AP_STATE_RUNNING keeps the background loops alive, and
     * AP_STATE_TIMEOUT opens the gate in onPlatResult.
     */
    static final int AP_STATE_INIT_UI = 101;
    static final int AP_STATE_RUNNING = 100;
    static final int AP_STATE_TIMEOUT = 102;
    static final int AP_STATE_WIFI_ERROR = 103;
    /**
     * Message ids for uiHandler; each background step that fails stores one of them in failState
     * to report why it stopped.
     */
    private static final int WHAT_bind_dev_success = 6;
    private static final int WHAT_config_error = 5;
    private static final int WHAT_connect_spot_error = 3;
    private static final int WHAT_find_iot_spot_locked = 9;
    private static final int WHAT_find_spot_error = 2;
    private static final int WHAT_find_udp_dev_error = 4;
    private static final int WHAT_find_wifi_error = 10;
    private static final int WHAT_need_unbind = 8;
    private static final int WHAT_scan_ap_timeout = 7;

    /**
     * Written from both the main thread and the scan thread, hence volatile. Each background loop
     * rereads it on every pass, so any value other than AP_STATE_RUNNING ends the job at the next
     * check, not at once, because a sleep or call already under way is not interrupted.
     */
    private volatile int scanState;
    private WifiUtils wifiHelper;
    private WifiManager wifiManager;
    private Handler uiHandler;
    private HandlerThread scanThread;
    private Handler scanHandler;

    public void init() {
        wifiManager = (WifiManager) UlifeplusApp.instance.getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiUtils(wifiManager);


        // 搜索结果回调
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages can still arrive after the view is detached, so each one is dropped
                // when there is no view.
                if (view == null) {
                    return;
                }
                switch (msg.what) {
                    case WHAT_find_spot_error: // 寻找wifi热点失败
                    case WHAT_connect_spot_error: // 设备连接失败
                    case WHAT_find_udp_dev_error: // 查找局域网内的摄像机失败
                    case WHAT_config_error: // 配置摄像机失败
                        // These four step failures only show a toast with the numeric code. The
                        // scan thread has already set AP_STATE_WIFI_ERROR, so a later startScan
                        // starts over from the hotspot search.
                        showShortToast("error=" + msg.what);
                        break;
                    case WHAT_bind_dev_success:
                        // Asks the platform whether the device has registered. The reply comes
                        // back through onPlatResult, which resends this message while the device
                        // is offline, so each round is one poll until the three-minute timeout
                        // fires.
                        deviceManager.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                        view.onDeviceBound();
                        break;

                    case WHAT_scan_ap_timeout:
                        // stopScan clears every pending uiHandler message and sets
                        // AP_STATE_INIT_UI, so queued registration polls stop and the scan
                        // thread's loops exit.
                        stopScan();
                        view.onScanTimeout();
                        break;
                    case WHAT_need_unbind:
                        // The flow now waits on the user, so the pending three-minute timeout is
                        // cancelled.
                        uiHandler.removeMessages(WHAT_scan_ap_timeout);
                        view.onNeedUnbind();
                        break;

                    case WHAT_find_iot_spot_locked:
                        // Same reason as above; msg.obj is the hotspot ScanResult that connectWifi
                        // could not join.
                        uiHandler.removeMessages(WHAT_scan_ap_timeout);
                        ScanResult scanResult = (ScanResult) msg.obj;
                        view.showMessage(activity.getResources().getString(R.string.ap_retry) + scanResult.SSID);
                        break;

                    case WHAT_find_wifi_error:
                        // Sets AP_STATE_TIMEOUT even though the phone stayed on the hotspot for
                        // all 40 seconds, so a later startScan goes straight to the registration
                        // checks instead of repeating setup.
                        scanState = AP_STATE_TIMEOUT;
                        uiHandler.removeMessages(WHAT_scan_ap_timeout);
                        view.showMessage(String.format(activity.getResources().getString(R.string.ap_wifi_retry), AddDeviceInfo.getInfo().ssid));
                        break;
                    default:
                        break;
                }
            }
        };
        // A single background looper runs the blocking steps in order; messages queue, so a second
        // start waits until the running job ends.
        scanThread = new HandlerThread("ADD_AP");
        scanThread.start();
        scanHandler = new Handler(scanThread.getLooper()) {
            // Per-job state kept on the handler: the hotspot found, the code of the step that
            // failed, and the LAN device found. Each step reads what the step before it set.
            private ScanResult scanResult;
            private int failState;
            private LanDevice device;

            // Returns true once the phone's current SSID equals the hotspot's; otherwise it asks
            // to join with an empty password and waits 3 s. After the 11th attempt, about 33 s, it
            // posts WHAT_find_iot_spot_locked with the ScanResult and falls through, so the UI
            // gets that message and then WHAT_connect_spot_error. A stop also makes it return
            // false with this code.
            private boolean connectWifi() {
                int i = 0;
                while (scanState == AP_STATE_RUNNING) {
                    i++;
                    if (TextUtils.equals(WifiUtils.getCurrentSsid(activity), scanResult.SSID)) {
                        return true;
                    } else {
                        wifiHelper.connect(scanResult.SSID, "", WifiUtils.lookupNetwork(activity, scanResult.SSID));
                        SystemClock.sleep(3000);
                        if (i > 10) {
                            Message message = uiHandler.obtainMessage();
                            message.what = WHAT_find_iot_spot_locked;
                            message.obj = scanResult;
                            uiHandler.sendMessage(message);
                            break;
                        }
                    }
                }
                failState = WHAT_connect_spot_error;
                return false;
            }

            /**
             * 1.查找设备热点
             * 2.连接到热点
             * 3.在局域网中查找设备
             * 4.把wifi配置发给设备
             * 5.等待手机离开设备热点
             */
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                // Message 1 is the only job, sent by startScan. The four steps short-circuit, so
                // the first step that returns false leaves its code in failState, which is posted
                // after scanState becomes AP_STATE_WIFI_ERROR.
                if (1 == msg.what) {
                    scanState = AP_STATE_RUNNING;
                    if (!findScanResult() || !connectWifi() || !findLanDevice() || !configureDevice()) {
                        scanState = AP_STATE_WIFI_ERROR;
                        uiHandler.sendEmptyMessage(failState);
                        return;
                    }
                    String ssid = AddDeviceInfo.getInfo().ssid;
                    String wifiPsw = AddDeviceInfo.getInfo().wifiPsw;
                    // Polls once a second for up to 40 s. The first pass that finds the phone on a
                    // different SSID sets AP_STATE_TIMEOUT and starts the registration polling; a
                    // stop returns with no message.
                    for (int i = 0; i < 40; i++) {
                        if (scanState != AP_STATE_RUNNING) {
                            return;
                        }
                        if (!TextUtils.equals(WifiUtils.getCurrentSsid(activity), scanResult.SSID)) {
                            scanState = AP_STATE_TIMEOUT;
                            uiHandler.sendEmptyMessage(WHAT_bind_dev_success);
                            return;
                        }
                        SystemClock.sleep(1000);
                    }
                    // All 40 passes found the phone still on the device hotspot.
                    uiHandler.sendEmptyMessage(WHAT_find_wifi_error);
                }
            }

            private boolean configureDevice() {
                // connectWifi returns at once if the phone is still on the hotspot and rejoins it
                // otherwise, so the credentials are sent over the hotspot; the found device is
                // then stored in AddDeviceInfo.
                if (scanState == AP_STATE_RUNNING && connectWifi()) {
                    device.getConnection().setDeviceWifi(AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw, 1);
                    AddDeviceInfo.getInfo().mLanDevice = device;
                    return true;
                }
                failState = WHAT_config_error;
                return false;
            }

            private boolean findLanDevice() {
                // The multicast lock is taken for the search and released on every exit path
                // below.
                LanScanner.acquireMulticastLock(activity);
                while (scanState == AP_STATE_RUNNING) {
                    LanDevice searchDevice = LanScanner.searchDevice(AddDeviceInfo.getInfo().devUid, 0);
                    if (searchDevice != null && TextUtils.equals(searchDevice.szDevID, AddDeviceInfo.getInfo().devUid)) {
                        this.device = searchDevice;
                        // The device is accepted if its ybindFlag is nonzero, if it has already
                        // been unbound, or if it lacks hard-unbind support. A device that supports
                        // hard unbind, reports ybindFlag 0 and has not been unbound fails with
                        // WHAT_need_unbind.
                        if (device.ybindFlag != 0 || AddDeviceInfo.getInfo().isUnbind || !AddDeviceInfo.getInfo().isSupportHardUnbind) {
                            LanScanner.releaseMulticastLock();
                            return true;
                        }
                        LanScanner.releaseMulticastLock();
                        failState = WHAT_need_unbind;
                        return false;
                    }
                }
                LanScanner.releaseMulticastLock();
                failState = WHAT_find_udp_dev_error;
                return false;
            }

            // Looks for characters 8 to 22 of devUid in each filtered SSID; for a 23-character
            // uid, that is its last 15 characters. A null uid, or one shorter than 23, makes
            // substring throw, which ends the search with WHAT_find_spot_error. The first pass
            // uses the results WifiManager already holds; later passes wait 5 s and request a
            // fresh scan.
            private boolean findScanResult() {
                while (scanState == AP_STATE_RUNNING) {
                    List<ScanResult> scanResults = NetUtils.filterScanResults(wifiManager.getScanResults());
                    try {
                        String uidPart = AddDeviceInfo.getInfo().devUid.substring(8, 23);
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID.contains(uidPart)) {
                                this.scanResult = scanResult;
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        break;
                    }
                    SystemClock.sleep(5000);
                    if (scanState == AP_STATE_RUNNING) {
                        wifiManager.startScan();
                    }
                }
                failState = WHAT_find_spot_error;
                return false;
            }
        };
    }

    /**
     * Ends the scan thread for good: after quitSafely its looper cannot restart, so the background
     * job cannot run again until init creates a new thread.
     */
    public void releaseScan() {
        Logger.e(TAG, "releaseScanLan");
        scanHandler.removeCallbacksAndMessages(null);
        scanThread.quitSafely();
        uiHandler.removeCallbacksAndMessages(null);
    }


    public void startScan() {
        Logger.e(TAG, "startScan");

        // In AP_STATE_TIMEOUT the device has already received its Wi-Fi settings, so a retry
        // restarts only the timer and the registration polling and leaves the scan thread idle.
        if (scanState == AP_STATE_TIMEOUT) {
            // 继续
            view.showScanning();
            uiHandler.removeMessages(WHAT_scan_ap_timeout);
            // 180000 ms is three minutes; removing the old message first keeps only one timeout
            // pending.
            uiHandler.sendEmptyMessageDelayed(WHAT_scan_ap_timeout, 180000);

            uiHandler.sendEmptyMessage(WHAT_bind_dev_success);

        } else {
            // In any other state the flow restarts from the hotspot search. stopScan clears old
            // messages and leaves the running state, and the job sets AP_STATE_RUNNING itself when
            // it begins.
            stopScan();

            view.showScanning();
            uiHandler.sendEmptyMessageDelayed(WHAT_scan_ap_timeout, 180000);
            //开启需要耗时动作的子线程
            scanHandler.sendEmptyMessage(1);
        }


    }

    public void stopScan() {
        Logger.e(TAG, "stopScanLan");

        // Clears the UI timeout, queued polls and any queued scan job; a job that is already
        // running sees the new state only at its next loop check.
        uiHandler.removeCallbacksAndMessages(null);
        scanState = AP_STATE_INIT_UI;
        scanHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetworkChanged(int state) {
        super.onNetworkChanged(state);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        // Platform replies count only once the device has received its settings
        // (AP_STATE_TIMEOUT); in any other state they are ignored.
        if (scanState != AP_STATE_TIMEOUT) {
            return;
        }
        PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();

        if (PlatCmd.bindSmartDevice == cmd) {
            // Only a reply for the device being added counts; a nonzero code is shown as a toast
            // and reported as a failed bind.
            if (TextUtils.equals(((BindSmartDeviceResult) result).getBindDeviceId(), AddDeviceInfo.getInfo().devUid)) {
                if (code == 0) {
                    // 绑定成功

                    view.onBindResult(true);
                } else {
                    showShortToast(ErrorMessages.getErrorMessage(code));
                    view.onBindResult(false);
                }
            }
        } else if (PlatCmd.checkDeviceRegister == cmd) {
            if (code == 0) {
                CheckDeviceRegisterResult checkDeviceRegisterResult = (CheckDeviceRegisterResult) result;

                if (TextUtils.equals(checkDeviceRegisterResult.deviceId, AddDeviceInfo.getInfo().devUid)) {
                    // An online device cancels the timeout. A device that supports hard unbind and
                    // has not been unbound is force-unbound first, with the bind sent from the
                    // forceUnbindDevice reply; any other device is bound directly.
                    if (checkDeviceRegisterResult.isOnline) {
                        uiHandler.removeMessages(WHAT_scan_ap_timeout);
                        view.onDeviceOnline();
                        if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind) {
                            // 支持硬件解绑并没有解绑
                            deviceManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                        } else {
                            // 不支持硬件解绑或者已经解绑
                            String devName = AddDeviceInfo.getInfo().devName;
                            int devType = AddDeviceInfo.getInfo().devType;
                            deviceManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, devName, devType);
                        }


                    }
                    // 平台返回设备不在线
                    else {
                        // Offline: resending the success message triggers another
                        // checkDeviceRegister, and this loop runs until the timeout calls
                        // stopScan.
                        uiHandler.sendEmptyMessage(WHAT_bind_dev_success);
                    }
                }
            } else {
                // A failed check is retried the same way.
                uiHandler.sendEmptyMessage(WHAT_bind_dev_success);
            }
        } else if (PlatCmd.forceUnbindDevice == cmd) {
            // 解绑回调
            // 解绑成功
            if (code == 0 || code == -10093) {
                // Codes 0 and -10093 both go on to binding; any other unbind code ends as a failed
                // bind with a toast.
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                deviceManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, devName, devType);

            }
            // 解绑失败
            else {
                showShortToast(ErrorMessages.getErrorMessage(code));
                view.onBindResult(false);
            }

        }
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {
    }
}
