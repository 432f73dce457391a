/*
 * Stand-in for the native LAN library (LanSDK) behind com.zaldefen.lan.jni.LanSession, as a
 * Robolectric shadow registered in robolectric.properties. It reaches the camera stand-ins that
 * are on the LAN the phone is on (CameraLan.reachable()) and contacts no address:
 * - NativeLanSearchDevice: the cameras on the LAN answer the search (a moment after it starts;
 *   with none, the search waits its whole timeout); LanGetDeviceBySearch fills the LanDevice of
 *   each (szDevID, szDeviceType, szDeviceIP, ybindFlag: 1 while no account holds the camera);
 * - the channels (NativeAM/PMCreateChannel) open to a camera on the LAN at its address, else -1;
 *   the commands on a channel act on that camera: NativeServerType takes the platform server,
 *   NativeSetWifiInfo in station mode (11) makes a camera that waits for Wi-Fi join that network
 *   (CameraLan.join), NativeAMSwitchHdBd changes the picture size;
 * - NativeAMOpenVideoStream sends the camera's live frames through LanSession.StreamCallback as
 *   the device stream does for live view (a YUV420 picture, a key frame a second, each followed by
 *   16-bit 8 kHz sound) until the stream, its channel or the session is closed.
 */
package standin;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = LanSession.class, isInAndroidSdk = false)
public class ShadowLanSession {

    /** How long the cameras on the LAN take to answer a search. */
    static final int ANSWER_MS = 100;

    static final int MODE_STATION = 11;

    /** avType codes of the stream (contact.AvType): H.264 picture, G.711 A-law sound. */
    static final int AV_VIDEO = 0;
    static final int AV_AUDIO = 2;

    private static final AtomicInteger HANDLES = new AtomicInteger();
    /** Open channels: handle -> camera id. */
    private static final Map<Integer, String> CHANNELS = new ConcurrentHashMap<>();
    /** The answers of the last search. */
    private static final List<LanDevice> FOUND = new ArrayList<>();

    @RealObject
    private LanSession real;

    private final Map<Integer, Thread> streams = new ConcurrentHashMap<>();
    private volatile int quality;

    /** The library starts: the cameras on the LAN are there to be found from now on. */
    @Implementation
    protected static int NativeInit(boolean isset) {
        CameraLan.get();
        return 0;
    }

    @Implementation
    protected static int NativeUninit() {
        return 0;
    }

    @Implementation
    protected static int NativeSetDebugEnable(boolean enable) {
        return 0;
    }

    /** Searches the LAN for timeoutMs at most; returns how many cameras answered. */
    @Implementation
    protected static int NativeLanSearchDevice(String devType, int timeoutMs) {
        List<LanDevice> found = new ArrayList<>();
        for (Camera camera : CameraLan.get().reachable()) {
            LanDevice device = new LanDevice();
            device.szDevID = camera.id;
            device.szDeviceType = CameraLan.type(camera);
            device.szDeviceIP = CameraLan.address(camera);
            device.ybindFlag = CameraLan.bindFlag(camera.id);
            found.add(device);
        }
        try {
            Thread.sleep(found.isEmpty() ? Math.max(0, timeoutMs) : Math.min(ANSWER_MS, Math.max(0, timeoutMs)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (FOUND) {
            FOUND.clear();
            FOUND.addAll(found);
            return FOUND.size();
        }
    }

    @Implementation
    protected static void LanGetDeviceBySearch(int index, LanDevice lanDevice) {
        LanDevice found;
        synchronized (FOUND) {
            if (index < 0 || index >= FOUND.size()) {
                return;
            }
            found = FOUND.get(index);
        }
        lanDevice.szDevID = found.szDevID;
        lanDevice.szDeviceType = found.szDeviceType;
        lanDevice.szDeviceIP = found.szDeviceIP;
        lanDevice.ybindFlag = found.ybindFlag;
    }

    @Implementation
    protected int NativePMCreateChannel(String address, int port, String deviceId, String userName, String password) {
        return open(address, deviceId);
    }

    @Implementation
    protected int NativeAMCreateChannel(String address, int port, String deviceId, String userName, String password) {
        return open(address, deviceId);
    }

    /** A channel to the camera of that id at that address on the LAN, else -1. */
    private static int open(String address, String deviceId) {
        for (Camera camera : CameraLan.get().reachable()) {
            if (camera.id.equals(deviceId) && CameraLan.address(camera).equals(address)) {
                int handle = HANDLES.incrementAndGet();
                CHANNELS.put(handle, deviceId);
                return handle;
            }
        }
        return -1;
    }

    @Implementation
    protected int NativePMDestroyChannel(int handle) {
        return close(handle);
    }

    @Implementation
    protected int NativeAMDestroyChannel(int handle) {
        return close(handle);
    }

    private int close(int handle) {
        stopStream(handle);
        return CHANNELS.remove(handle) == null ? -1 : 0;
    }

    @Implementation
    protected int NativeRelease() {
        for (Integer handle : new ArrayList<>(streams.keySet())) {
            stopStream(handle);
        }
        return 0;
    }

    /** The camera takes the platform server it is to use; 0 while it is on the LAN. */
    @Implementation
    protected int NativeServerType(int handle, int flag) {
        return camera(handle) == null ? -1 : 0;
    }

    /** Station mode (11): the camera joins the Wi-Fi given; it answers before it leaves its hotspot. */
    @Implementation
    protected int NativeSetWifiInfo(int handle, WifiInfo info, int mode) {
        Camera camera = camera(handle);
        if (camera == null || info == null) {
            return -1;
        }
        if (mode == MODE_STATION) {
            CameraLan.get().join(camera.id, info.wifiSsid, info.password);
        }
        return 0;
    }

    @Implementation
    protected int NativeAMSwitchHdBd(int handle, int definition) {
        if (camera(handle) == null) {
            return -1;
        }
        quality = definition;
        return 0;
    }

    @Implementation
    protected int NativeAMOpenVideoStream(int handle) {
        Camera camera = camera(handle);
        if (camera == null) {
            return -1;
        }
        if (!streams.containsKey(handle)) {
            Thread streamer = new Thread(() -> live(handle), "lansession-stream");
            streamer.setDaemon(true);
            streams.put(handle, streamer);
            streamer.start();
        }
        return 0;
    }

    @Implementation
    protected int NativeAMCloseVideoStream(int handle) {
        return stopStream(handle) ? 0 : -1;
    }

    private boolean stopStream(int handle) {
        Thread streamer = streams.remove(handle);
        if (streamer == null) {
            return false;
        }
        streamer.interrupt();
        return true;
    }

    private static Camera camera(int handle) {
        String id = CHANNELS.get(handle);
        Camera camera = id == null ? null : Cameras.get().camera(id);
        return camera != null && CameraLan.get().reachable().contains(camera) ? camera : null;
    }

    /** Live frames, FPS a second, each picture followed by its sound, while the stream is open. */
    private void live(int handle) {
        Thread self = Thread.currentThread();
        long t0 = System.currentTimeMillis();
        for (int n = 0; streams.get(handle) == self && camera(handle) != null; n++) {
            int w = quality == 0 ? ShadowDevSession.WIDTH : ShadowDevSession.WIDTH / 2;
            int h = quality == 0 ? ShadowDevSession.HEIGHT : ShadowDevSession.HEIGHT / 2;
            int ts = (int) (System.currentTimeMillis() - t0);
            byte[] picture = ShadowDevSession.picture(w, h, n, 60);
            real.StreamCallback(n % ShadowDevSession.FPS == 0 ? 1 : 0, AV_VIDEO, picture.length, ShadowDevSession.FPS, ts,
                    0, 0, picture, picture.length);
            byte[] sound = ShadowDevSession.sound(n);
            real.StreamCallback(0, AV_AUDIO, sound.length, ShadowDevSession.FPS, ts, 0, 0, sound, sound.length);
            try {
                Thread.sleep(1000 / ShadowDevSession.FPS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
