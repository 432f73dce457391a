// Stand-in for the vendor LAN-scan library (android.goscam.net.LanScan over the native
// zaldefen-lanscan library, not served by any registry). Cameras that are online on the LAN
// announce themselves with UDP datagrams; this stand-in listens for them on port and hands each
// one to the registered callbacks. An announcement is a JSON object {"uid":..,"ip":..,"tag":..};
// without "ip" the sender's address is taken.
package android.goscam.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

public class LanScan {
    /** UDP port the camera announcements arrive on; the camera stand-in of this process may move it */
    public static int port = 8629;

    private static final String TAG = "LanScan";
    private static final LanScan instance = new LanScan();
    private static boolean validApp;

    private final CopyOnWriteArrayList<LanScanCallback> callbacks = new CopyOnWriteArrayList<LanScanCallback>();
    private Thread listenThread;
    private volatile DatagramSocket socket;

    private LanScan() {
    }

    public static LanScan getInstance() {
        return instance;
    }

    /**
     * The library serves only an app that identifies itself; scans start only after this check.
     */
    public static boolean checkValidApp(Context context) {
        validApp = context != null && !TextUtils.isEmpty(context.getPackageName());
        return validApp;
    }

    public void addCallback(LanScanCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LanScanCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts listening for announcements; a scan already running goes on.
     */
    public synchronized void start() {
        if (!validApp || listenThread != null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        listenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen(startTime);
            }
        }, "LanScan");
        listenThread.setDaemon(true);
        listenThread.start();
    }

    private void listen(long startTime) {
        DatagramSocket s = null;
        try {
            s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.setSoTimeout(500);
            s.bind(new InetSocketAddress(port));
            socket = s;
            while (Thread.currentThread() == listenThread) {
                JSONObject json = receiveJson(s);
                if (json == null) {
                    continue;
                }
                String uid = json.optString("uid");
                String ip = json.optString("ip");
                int tag = json.optInt("tag");
                long offset = System.currentTimeMillis() - startTime;
                for (LanScanCallback callback : callbacks) {
                    callback.onLanScanCallback(uid, ip, offset, tag);
                }
            }
        } catch (Exception e) {
            if (Thread.currentThread() == listenThread) {
                Log.w(TAG, "scan stopped: " + e);
            }
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /**
     * The next datagram on the socket as a JSON object, its "ip" the sender's address unless it
     * names one; null when none came within the socket's timeout or it is not JSON. (SmartConnection
     * reads its camera's answer so too.)
     */
    public static JSONObject receiveJson(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            return null;
        }
        String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("ip")) {
                json.put("ip", packet.getAddress().getHostAddress());
            }
            return json;
        } catch (Exception e) {
            Log.w(TAG, "not JSON: " + text);
            return null;
        }
    }

    /**
     * Stops listening; the callbacks stay registered.
     */
    public synchronized void stop() {
        listenThread = null;
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }

    /**
     * Stops listening and forgets every callback.
     */
    public void release() {
        stop();
        callbacks.clear();
    }
}
