/*
 * Stand-in for the platform's alarm push (with Platform, the cloud platform server) and for the
 * alarm a camera raises (Cameras.raiseAlarm, raiseSensorAlarm). The camera reports the alarm to the
 * platform, which sends it as a PushMsgRequest over the long link (RecvCallBack type 3) of each
 * app whose user sees the camera, has registered the phone for pushes (LoginRequest) and keeps the
 * camera's push flag on (SetDevicePushStateRequest). A camera alarm's picture is a JPEG that the platform's
 * picture store serves over HTTP on 127.0.0.1, under an "oss" path as the platform's hosted
 * pictures have; a sensor alarm carries the sensor's kind (its iot_sensor_type: 1 alarm, 2 door,
 * 3 PIR, 4 SOS) where the picture would be, and the sensor's id as its text; a face alarm (1002,
 * of a face whose IsBack is 1) carries the face as seen, as JSON, with its id as CurFaceID.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class PlatformPush {

    private static final AtomicInteger lastMsgId = new AtomicInteger();
    /** The picture store: path -> JPEG. */
    private static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private static ServerSocket store;

    private PlatformPush() {
    }

    static void cameraAlarm(Camera camera, int alarmType) {
        int msgId = lastMsgId.incrementAndGet();
        long now = System.currentTimeMillis() / 1000;
        byte[] jpeg = ShadowDevSession.jpeg(new Camera.Record(now, now + 1, alarmType));
        String url = picture("/oss/alarm/" + camera.id + "/" + msgId + ".jpg", jpeg);
        push(Platform.get(), camera.id, msgId, now, alarmType, url, "");
    }

    static void sensorAlarm(Camera camera, String sensorId, int alarmType) {
        int kind;
        synchronized (camera) {
            JsonObject sensor = camera.sensor(sensorId);
            if (sensor == null) {
                return;
            }
            kind = sensor.get("iot_sensor_type").getAsInt();
        }
        push(Platform.get(), camera.id, lastMsgId.incrementAndGet(), System.currentTimeMillis() / 1000, alarmType, String.valueOf(kind), sensorId);
    }

    static void faceAlarm(Camera camera, JsonObject face, long time) {
        if (face.get("IsBack").getAsInt() == 1) {
            face.addProperty("CurFaceID", face.get("FaceID").getAsInt());
            push(Platform.get(), camera.id, lastMsgId.incrementAndGet(), time, 1002, face.toString(), "");
        }
    }

    /** The platform sends the alarm to every link whose user wants this camera's pushes. */
    private static void push(Platform platform, String deviceId, int msgId, long time, int alarmType, String msg, String msgExt) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("devid", deviceId);
        alarm.addProperty("type", alarmType);
        alarm.addProperty("channel", 0);
        alarm.addProperty("time", String.valueOf(time));
        alarm.addProperty("msgid", msgId);
        alarm.addProperty("msg", msg);
        alarm.addProperty("msgext", msgExt);
        JsonObject body = new JsonObject();
        body.addProperty("Type", "Type2");
        body.add("Type2", alarm);
        body.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time * 1000)));
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", "PushMsgRequest");
        message.addProperty("ResultCode", Platform.OK);
        message.add("Body", body);
        String json = message.toString();

        List<Platform.Link> to = new ArrayList<>();
        synchronized (platform) {
            Platform.Device device = platform.devices.get(deviceId);
            if (device == null) {
                return;
            }
            for (Platform.Link link : platform.links) {
                String user = link.user;
                if (user != null && device.visibleTo(user) && device.pushFlags.getOrDefault(user, 0) == 1 && registered(platform, user)) {
                    to.add(link);
                }
            }
        }
        for (Platform.Link link : to) {
            platform.thread.execute(() -> link.emit(3, Platform.OK, json));
        }
    }

    private static boolean registered(Platform platform, String user) {
        for (JsonObject registration : platform.pushRegistrations.values()) {
            if (user.equals(Platform.str(registration, "UserName"))) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the picture in the store and gives its URL, starting the store on first use. */
    static synchronized String picture(String path, byte[] jpeg) {
        pictures.put(path, jpeg);
        if (store == null) {
            try {
                store = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("standin picture store: " + e, e);
            }
            Thread thread = new Thread(PlatformPush::serve, "standin-oss");
            thread.setDaemon(true);
            thread.start();
        }
        return "http://127.0.0.1:" + store.getLocalPort() + path;
    }

    /** Answers each GET with the stored picture, or 404. */
    private static void serve() {
        while (true) {
            try (Socket socket = store.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String request = in.readLine();
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // headers
                }
                String[] parts = request == null ? new String[0] : request.split(" ");
                byte[] body = parts.length > 1 ? pictures.get(parts[1]) : null;
                String head = body == null
                        ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        : "HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
                OutputStream out = socket.getOutputStream();
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (body != null) {
                    out.write(body);
                }
                out.flush();
            } catch (IOException e) {
                // the app dropped the request; serve the next
            }
        }
    }
}
