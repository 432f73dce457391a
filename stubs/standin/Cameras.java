/*
 * Stand-in for the cameras behind the cloud platform: the platform stand-in (Platform) hands each
 * device command that reaches it as a BypassParamRequest to bypass() and answers the app with
 * what comes back as a BypassParamResponse. The cameras (Camera) are read from
 * standin/cameras.json on the class path (src/test/resources); the direct link to a camera
 * (ShadowDevSession) finds its camera here too. A camera can be taken off the network with
 * setOnline(id, false): commands to it then get no answer and its direct links drop.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravia.platform.api.jni.PlatformSession;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Cameras {

    /**
     * Carries a message a camera sends by itself (the closing part of a reply that comes in
     * parts) to the app, as the platform does with what a camera sends it.
     */
    public interface Relay {
        void push(String deviceId, JsonObject deviceParam);
    }

    /** The platform link's own delivery of a pushed BypassParamResponse to the app. */
    private static final Relay DIRECT = new Relay() {
        @Override
        public void push(String deviceId, JsonObject deviceParam) {
            JsonObject body = new JsonObject();
            body.addProperty("DeviceId", deviceId);
            body.add("DeviceParam", deviceParam);
            JsonObject message = new JsonObject();
            message.addProperty("MessageType", "BypassParamResponse");
            message.addProperty("ResultCode", deviceParam.has("ResultCode") ? deviceParam.get("ResultCode").getAsInt() : 0);
            message.add("Body", body);
            PlatformSession.getSession().RecvCallBack(3, 0, new Gson().toJson(message), 0);
        }
    };

    private static final Cameras INSTANCE = new Cameras();

    public static Cameras get() {
        return INSTANCE;
    }

    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private volatile Relay relay = DIRECT;
    private final ScheduledExecutorService pushes = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-push");
        t.setDaemon(true);
        return t;
    });

    private Cameras() {
        load();
    }

    /** Puts every camera back to its state in cameras.json; links to the old ones drop. */
    public void reset() {
        List<Camera> old;
        synchronized (this) {
            old = new ArrayList<>(cameras.values());
            load();
        }
        for (Camera camera : old) {
            camera.setOnline(false);
        }
    }

    private synchronized void load() {
        cameras.clear();
        InputStream in = Cameras.class.getClassLoader().getResourceAsStream("standin/cameras.json");
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("cameras")) {
                Camera camera = new Camera(e.getAsJsonObject());
                cameras.put(camera.id, camera);
            }
        } catch (Exception e) {
            throw new IllegalStateException("standin/cameras.json: " + e, e);
        }
    }

    /** @return the reply DeviceParam (CMDType+1 ...) or null when the camera is offline/unknown */
    public JsonObject bypass(String deviceId, JsonObject deviceParam) {
        Camera camera = camera(deviceId);
        if (camera == null || !camera.isOnline()) {
            return null;
        }
        return camera.answer(deviceParam);
    }

    public synchronized Camera camera(String deviceId) {
        return deviceId == null ? null : cameras.get(deviceId);
    }

    /** Every camera, in the order of cameras.json. */
    public synchronized List<Camera> list() {
        return new ArrayList<>(cameras.values());
    }

    public boolean isOnline(String deviceId) {
        Camera camera = camera(deviceId);
        return camera != null && camera.isOnline();
    }

    public void setOnline(String deviceId, boolean online) {
        Camera camera = camera(deviceId);
        if (camera != null) {
            camera.setOnline(online);
        }
    }

    /** An online camera raises an alarm (1 motion, 4 sound, 22 call...) with a picture; see PlatformPush (and PlatformCloud: its clip). */
    public void raiseAlarm(String deviceId, int alarmType) {
        Camera camera = camera(deviceId);
        if (camera != null && camera.isOnline()) {
            PlatformPush.cameraAlarm(camera, alarmType);
            PlatformCloud.cameraAlarm(camera, alarmType);
        }
    }

    /** An online camera sees a face (its id where the device's faces are kept): an alarm clip in which it is seen; see PlatformFace. */
    public void raiseFaceAlarm(String deviceId, int faceId) {
        Camera camera = camera(deviceId);
        if (camera != null && camera.isOnline()) {
            PlatformFace.cameraSawFace(camera, faceId);
        }
    }

    /** One of an online camera's sensors raises an alarm (52 door open, 56 PIR, 59 SOS...); see PlatformPush. */
    public void raiseSensorAlarm(String deviceId, String sensorId, int alarmType) {
        Camera camera = camera(deviceId);
        if (camera != null && camera.isOnline()) {
            PlatformPush.sensorAlarm(camera, sensorId, alarmType);
        }
    }

    /** The platform stand-in may carry pushed messages itself; by default they go straight to the app. */
    public void setRelay(Relay relay) {
        this.relay = relay == null ? DIRECT : relay;
    }

    /** Sent a little after the reply the camera is giving now, as the network would. */
    void push(final String deviceId, final JsonObject deviceParam) {
        pushes.schedule(new Runnable() {
            @Override
            public void run() {
                if (isOnline(deviceId)) {
                    relay.push(deviceId, deviceParam);
                }
            }
        }, 100, TimeUnit.MILLISECONDS);
    }
}
