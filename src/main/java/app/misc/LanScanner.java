/*
 * Finds a device on the local network and tells it which server to use. The static helpers search
 * synchronously through LanConnection and send the device a server type derived from the current
 * server URL. The shared instance runs an asynchronous LanScan, matches each callback against the
 * wanted uid, and reports a match, or a timeout posted to the main looper, to a ScanListener. The
 * multicast lock methods are separate static calls sharing one field.
 */
package app.misc;

import android.content.Context;
import android.goscam.net.LanScan;
import android.goscam.net.LanScanCallback;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.platform.session.ServerManager;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.result.BaseResult;

import java.util.List;

import logging.Logger;

public class LanScanner implements LanScanCallback, Runnable {
    /**
     * Eagerly created shared instance. All scans share its listener, uid and matched state, so a
     * new startScan replaces the previous scan's listener.
     */
    private static LanScanner instance = new LanScanner();

    private Handler handler = new Handler(Looper.getMainLooper());
    private ScanListener listener;
    private String devUid;
    /**
     * Set once a uid match has been reported, so that back-to-back matching callbacks are not
     * reported twice.
     */
    private boolean matched;

    static WifiManager.MulticastLock multicastLock;

    public static void acquireMulticastLock(Context context) {
        // Releases any earlier lock first, so the static field holds at most one acquired lock.
        releaseMulticastLock();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            multicastLock = wm.createMulticastLock("multicastLock");
            multicastLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static LanScanner getInstance() {
        return instance;
    }

    public static void releaseMulticastLock() {
        if (multicastLock != null) {
            try {
                multicastLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                multicastLock = null;
            }
        }
    }

    public static LanDevice searchDevice(String devUid, int times) {
        if (times <= 0) {
            times = 1;
        }

        LanDevice lanDevice = null;

        for (int i = 0; i < times; i++) {
            // Each round blocks for a 2000 ms search, so times=3 can take about six seconds when
            // nothing matches.
            List<LanDevice> lanDevices = LanConnection.searchLanDevice(DevType.ALL, 2000);
            if (lanDevices != null && lanDevices.size() > 0) {
                for (LanDevice device : lanDevices) {

                    if (TextUtils.equals(device.szDevID, devUid)) {
                        lanDevice = device;
                        break;
                    }
                }

            }

            if (lanDevice != null) {
                break;
            }
        }

        return lanDevice;

    }

    public static boolean connectDevice(String devUid, String hostIpAddress) {

        if (!TextUtils.isEmpty(devUid) && !TextUtils.isEmpty(hostIpAddress)) {
            LanDevice device = new LanDevice();
            device.szDevID = devUid;
            device.szDeviceIP = hostIpAddress;

            // Builds a device record from just the uid and IP, so the server type can be sent
            // without a prior search.
            return setServerType2(device);
        }

        return false;

    }


    /*** 根据当前服务器地址设置设备的服务器类型 ***/
    public static boolean setServerType2(LanDevice device) {
        if (device == null) return false;

        int type = 2;
        String url = ServerManager.getInstance().getUrl();

        // Maps the current server URL setting to the type sent to the device: CN_URL gives 2,
        // EN_URL gives 1, TRAGA_URL gives 3, and anything else gives 0. The initial 2 is therefore
        // always overwritten.
        switch (url) {
            case "CN_URL":
                type = 2;
                break;

            case "EN_URL":
                type = 1;
                break;

            case "TRAGA_URL":
                type = 3;
                break;

            default:
                type = 0;
                break;
        }

        BaseResult baseResult = device.getConnection().setServerType(0, type);
        // The connection is released right after the single request, whatever its outcome.
        device.getConnection().releaseSyn();

        if (baseResult.getResponseCode() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void startScan(String devUid, long timeout, ScanListener listener) {
        this.matched = false;
        this.listener = listener;
        this.devUid = devUid;

        // Cancels the timeout of any earlier scan so it cannot fire for this one.
        handler.removeCallbacks(this);
        Logger.log("ADD_SCAN", "startScanLan:::");

        // A timeout of zero or less means no timeout is scheduled.
        if (timeout > 0) {
            handler.postDelayed(this, timeout);
        }

        LanScan lanScan = LanScan.getInstance();
        lanScan.addCallback(this);
        lanScan.start();

    }

    public void startScanWithDefaultTimeout(String devUid, ScanListener listener) {
        startScan(devUid, 2 * 60 * 1000, listener);
    }

    public void stopScan() {
        handler.removeCallbacks(this);
        Logger.log("ADD_SCAN", "stopScanLan:::");
        // Clearing the listener makes callbacks that still arrive return early.
        listener = null;
        LanScan.getInstance().removeCallback(this);
        LanScan.getInstance().stop();
    }

    @Override
    public void onLanScanCallback(String uid, String nickName, long timeoffset, int tag) {
        Logger.log("ADD_SCAN", "onLanScanCallback :: uid="
                + uid + ",ip=" + nickName + ",ms=" + timeoffset + ",devUid=" + devUid + ",tag=" + tag + ",thread_id=" + Thread.currentThread().getName());

        if (listener == null) return;

        // Tag 2 is reported as found without comparing uids and regardless of matched.
        if (tag == 2) {
            matched = true;
            listener.onDeviceFound(true, uid, devUid, nickName, tag);

            handler.removeCallbacks(this);
            return;
        }

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(devUid)) {

            // Containment in either direction counts, so devUid "AB12CD" matches callback uid
            // "AB12". Empty values are excluded above, because any string contains the empty
            // string.
            if ((devUid.contains(uid) || uid.contains(devUid)) && !matched) {
                matched = true;
                listener.onDeviceFound(true, uid, devUid, nickName, tag);

                handler.removeCallbacks(this);
                return;
            }
        }

        // Any non-matching callback clears matched, so the next matching callback is reported
        // again.
        matched = false;

    }

    @Override
    public void run() {
        Logger.log("ADD_SCAN", "onLanScanTimeOut:::");
        // Runs on the main looper when the timeout posted in startScan expires without a match
        // cancelling it.
        listener.onScanTimeout();
    }

    public interface ScanListener {

        public void onDeviceFound(boolean found, String uid, String devUid, String nickname, int tag);

        public void onScanTimeout();

    }
}
