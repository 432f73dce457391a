// Stand-in for the vendor smart-config sender (android.goscam.smartconn.SmartConnection over the
// native iotsmart library, not served by any registry). The real library hides the Wi-Fi
// configuration in broadcast packets a camera in pairing mode listens to. This stand-in sends
// the built SmartConfig payload (JSON: usr, uid, ssid, pwd, bssid, mac, ip) as UDP datagrams to
// TARGET_HOST:configPort every half second, and listens on replyPort for the camera that has
// joined that Wi-Fi: a JSON datagram {"uid":..,"ip":..,"ybind":..} ("ip" defaults to the
// sender's address). TARGET_HOST is the loopback address, where a camera stand-in of this
// machine listens.
package android.goscam.smartconn;

import android.content.Context;
import android.goscam.net.LanScan;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SmartConnection {
    /** The camera stand-in of this process may move them to ports of its own. */
    public static int configPort = 8630;
    public static int replyPort = 8631;

    private static final String TAG = "SmartConnection";
    private static final String TARGET_HOST = "127.0.0.1";

    /**
     * Told of the camera that answered, or that none did in time.
     */
    public interface SmartConnectionCallback {
        void onSmartConnectionMatched(String uid, String ip, boolean matched, long costInMill, int ybind);

        void onSmartConnectionTimeout(String uid);
    }

    private final int wifiModule;
    private SmartConfig config;
    private volatile Thread worker;

    private SmartConnection(int wifiModule) {
        this.wifiModule = wifiModule;
    }

    /**
     * The sender for the camera's Wi-Fi module type. The stand-in has one encoding for all modules.
     */
    public static SmartConnection select(int wifiModule) {
        return new SmartConnection(wifiModule);
    }

    public SmartConfig getConfig() {
        return config;
    }

    public void config(SmartConfig config) {
        this.config = config;
    }

    /**
     * Sends the configuration until the camera uid answers, stop() is called, or timeoutSec pass.
     * The callback is called on the sender's thread.
     */
    public synchronized void start(Context context, final String uid, final int timeoutSec, final SmartConnectionCallback callback) {
        if (worker != null || config == null) {
            return;
        }
        if (config.payload == null) {
            config.build();
        }
        final byte[] payload = config.payload.getBytes(StandardCharsets.UTF_8);
        final String matchUid = TextUtils.isEmpty(config.matchUid) ? uid : config.matchUid;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                send(payload, matchUid, timeoutSec, callback);
            }
        }, "SmartConnection-" + wifiModule);
        worker.setDaemon(true);
        worker.start();
    }

    private void send(byte[] payload, String matchUid, int timeoutSec, SmartConnectionCallback callback) {
        long start = System.currentTimeMillis();
        long deadline = start + timeoutSec * 1000L;
        DatagramSocket sender = null;
        DatagramSocket receiver = null;
        try {
            sender = new DatagramSocket();
            receiver = new DatagramSocket(null);
            receiver.setReuseAddress(true);
            receiver.setSoTimeout(500);
            receiver.bind(new InetSocketAddress(replyPort));
            InetAddress target = InetAddress.getByName(TARGET_HOST);
            while (Thread.currentThread() == worker && System.currentTimeMillis() < deadline) {
                sender.send(new DatagramPacket(payload, payload.length, target, configPort));
                JSONObject json = LanScan.receiveJson(receiver);
                if (json == null) {
                    continue;
                }
                String uid = json.optString("uid");
                // Matched when either id contains the other, as the LAN scan matches.
                if (!TextUtils.isEmpty(uid) && (uid.contains(matchUid) || matchUid.contains(uid))) {
                    String ip = json.optString("ip");
                    if (Thread.currentThread() == worker) {
                        callback.onSmartConnectionMatched(uid, ip, true, System.currentTimeMillis() - start, json.optInt("ybind"));
                    }
                    return;
                }
            }
            if (Thread.currentThread() == worker) {
                callback.onSmartConnectionTimeout(matchUid);
            }
        } catch (Exception e) {
            Log.w(TAG, "sending stopped: " + e);
            if (Thread.currentThread() == worker) {
                callback.onSmartConnectionTimeout(matchUid);
            }
        } finally {
            if (sender != null) {
                sender.close();
            }
            if (receiver != null) {
                receiver.close();
            }
            synchronized (this) {
                if (worker == Thread.currentThread()) {
                    worker = null;
                }
            }
        }
    }

    /**
     * Stops sending; no callback follows.
     */
    public synchronized void stop() {
        worker = null;
    }

    public void release() {
        stop();
        config = null;
    }
}
