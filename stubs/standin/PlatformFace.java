/*
 * Stand-in for the platform's face recognition (with Platform, the cloud platform server), for the
 * devices whose faces the platform recognises (a device list cap starting with "1", which the app
 * reads as aiSupportType 1; with another digit the camera keeps its faces itself, see Camera).
 * - The platform keeps each such device's faces (Platform.Device.faces, from standin/platform.json):
 *   FaceID, Name, Sex (0 male, 1 female), Age, Relation (the face's tag; a stranger's is
 *   "Stranger"), IsBack (1: the face's alarms are pushed), Frequency (times seen), LastTime
 *   ("yyyy-MM-dd HH:mm:ss"; the data file may give SeenDaysAgo instead) and the portraits CurUrl
 *   and ModeUrl. A face without a portrait gets one: a JPEG that the picture store of
 *   PlatformPush serves over HTTP on 127.0.0.1, so the FTP server the app names is never asked.
 * - It answers GetRelationList (the relations of the faces), GetEveryBody (the faces of one
 *   relation, "" for all, last seen within Days days when Days > 0, RecvNum of them from
 *   StartNode on), StoreFaceImage (name, sex, age and relation of the face whose id SaveUrl
 *   carries; an empty name is refused), SetFaceBack (the face's push flag) and DeleteFace. Names
 *   and relations are kept as the app sends them (URL-encoded) and compared decoded.
 * - A camera that sees a face (Cameras.raiseFaceAlarm) records an alarm clip (PlatformCloud, with
 *   a plan) in which the face is marked seen; the face, on the platform or on the camera, counts
 *   one more sighting now, and a device with face recognition has its alarm pushed (PlatformPush).
 *   A face id nobody knows is a new stranger.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PlatformFace {

    /** This stand-in's own codes: no such face, a face without a name. */
    static final int ERR_NO_FACE = -10301;
    static final int ERR_NO_NAME = -10302;

    static final String STRANGER = "Stranger";

    private PlatformFace() {
    }

    static void register(Platform p) {
        p.handle("GetRelationListRequest", body -> relations(p, body));
        p.handle("GetEveryBodyRequest", body -> everyBody(p, body));
        p.handle("StoreFaceImageRequest", body -> storeFaceImage(p, body));
        p.handle("SetFaceBackRequest", body -> setFaceBack(p, body));
        p.handle("DeleteFaceRequest", body -> deleteFace(p, body));
    }

    /*------------------------------ the MessageTypes ------------------------------*/

    private static Platform.Reply relations(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonArray list = relationList(faces(device));
            return listReply(body, device, list.size(), list);
        }
    }

    private static Platform.Reply everyBody(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            String relation = decode(Platform.str(body, "Relation"));
            int days = body.has("Days") ? body.get("Days").getAsInt() : 0;
            long since = System.currentTimeMillis() / 1000 - days * 86400L;
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject face : faces(device)) {
                if ((relation.isEmpty() || relation.equals(decode(Platform.str(face, "Relation"))))
                        && (days <= 0 || seconds(Platform.str(face, "LastTime")) >= since)) {
                    matching.add(face);
                }
            }
            int start = Math.max(0, body.has("StartNode") ? body.get("StartNode").getAsInt() : 0);
            int count = body.has("RecvNum") && body.get("RecvNum").getAsInt() > 0 ? body.get("RecvNum").getAsInt() : matching.size();
            return listReply(body, device, matching.size(), page(device.id, matching, start, count));
        }
    }

    private static Platform.Reply storeFaceImage(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonObject face = knownFace(body, device, id(Platform.str(body, "SaveUrl")));
            String name = Platform.str(body, "Name");
            if (name == null || decode(name).trim().isEmpty()) {
                throw new Platform.Refused(ERR_NO_NAME, Platform.deviceBody(body, device.id));
            }
            face.addProperty("Name", name);
            face.addProperty("Sex", body.get("Sex").getAsInt());
            face.addProperty("Age", body.get("Age").getAsInt());
            face.addProperty("Relation", Platform.str(body, "Relation"));
            JsonObject reply = Platform.deviceBody(body, device.id);
            reply.addProperty("SaveUrl", Platform.str(body, "SaveUrl"));
            reply.addProperty("IsStore", body.get("IsStore").getAsInt());
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    private static Platform.Reply setFaceBack(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            knownFace(body, device, body.get("FaceId").getAsInt()).addProperty("IsBack", body.get("BackFlag").getAsInt());
            return faceReply(body, device);
        }
    }

    private static Platform.Reply deleteFace(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            device.faces.remove(knownFace(body, device, body.get("FaceId").getAsInt()));
            return faceReply(body, device);
        }
    }

    /*------------------------------ state, for runs and tests ------------------------------*/

    /** Copies of the device's faces where they are kept: on the platform (cap "1") or on its camera. */
    public static List<JsonObject> faces(String deviceId) {
        Platform platform = Platform.get();
        synchronized (platform) {
            Platform.Device device = platform.devices.get(deviceId);
            if (onPlatform(device)) {
                List<JsonObject> copies = new ArrayList<>();
                for (JsonObject face : faces(device)) {
                    copies.add(face.deepCopy());
                }
                return copies;
            }
        }
        Camera camera = Cameras.get().camera(deviceId);
        return camera == null ? new ArrayList<>() : camera.faces();
    }

    /*------------------------------ a camera sees a face ------------------------------*/

    /** The camera saw the face (its id where the device's faces are kept) a moment ago. */
    static void cameraSawFace(Camera camera, int faceId) {
        PlatformCloud.cameraAlarm(camera, 1);
        long now = System.currentTimeMillis() / 1000;
        Platform platform = Platform.get();
        boolean onPlatform, recognises;
        JsonObject sighting = null;
        synchronized (platform) {
            Platform.Device device = platform.devices.get(camera.id);
            onPlatform = onPlatform(device);
            recognises = device != null && device.cap != null && device.cap.matches("[1-9].*");
            if (onPlatform) {
                JsonObject face = face(device, faceId);
                JsonObject seen = seen(camera.id, face, faceId, now);
                if (face == null) {
                    device.faces.add(seen);
                }
                sighting = seen.deepCopy();
            }
        }
        if (!onPlatform) {
            sighting = camera.sawFace(faceId, now);
        }
        PlatformCloud.get().faceSeen(camera.id, String.valueOf(faceId), now);
        if (recognises) {
            PlatformPush.faceAlarm(camera, sighting, now);
        }
    }

    /** The face (a new stranger when null) seen once more at that time. */
    static JsonObject seen(String deviceId, JsonObject face, int faceId, long time) {
        if (face == null) {
            face = new JsonObject();
            face.addProperty("FaceID", faceId);
            face.addProperty("Name", "");
            face.addProperty("Sex", 0);
            face.addProperty("Age", 0);
            face.addProperty("Relation", STRANGER);
            face.addProperty("IsBack", 0);
            face.addProperty("Frequency", 0);
        }
        face.addProperty("Frequency", face.get("Frequency").getAsInt() + 1);
        face.addProperty("LastTime", lastTime(time));
        return portrayed(deviceId, face);
    }

    /*------------------------------ helpers, also the camera's ------------------------------*/

    /** A face of the data file as it is kept: its LastTime (from SeenDaysAgo) and portraits set. */
    static JsonObject loaded(JsonObject face) {
        if (!face.has("LastTime")) {
            long daysAgo = face.has("SeenDaysAgo") ? face.remove("SeenDaysAgo").getAsLong() : 0;
            face.addProperty("LastTime", lastTime(System.currentTimeMillis() / 1000 - daysAgo * 86400));
        }
        return face;
    }

    /** The face, with portraits from the picture store where it has none. */
    private static JsonObject portrayed(String deviceId, JsonObject face) {
        if (!face.has("CurUrl") || Platform.str(face, "CurUrl").isEmpty()) {
            int faceId = face.get("FaceID").getAsInt();
            Camera.Record look = new Camera.Record(faceId, faceId + 1, 0);
            String url = PlatformPush.picture("/oss/face/" + deviceId + "_" + faceId + ".jpg", ShadowDevSession.jpeg(look));
            face.addProperty("CurUrl", url);
            face.addProperty("ModeUrl", url);
        }
        return face;
    }

    /** The relations of the faces, each once, as the List of a relation list reply. */
    static JsonArray relationList(List<JsonObject> faces) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject face : faces) {
            names.add(Platform.str(face, "Relation"));
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("Relation", name);
            list.add(item);
        }
        return list;
    }

    /** Copies of count faces at most from start on, with their portraits. */
    static JsonArray page(String deviceId, List<JsonObject> faces, int start, int count) {
        JsonArray list = new JsonArray();
        for (int i = start; i < faces.size() && list.size() < count; i++) {
            list.add(portrayed(deviceId, faces.get(i)).deepCopy());
        }
        return list;
    }

    static String lastTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /** The seconds of a LastTime, -1 when it is none. */
    static long seconds(String lastTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(lastTime).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** Whether the platform recognises the device's faces (its cap starts with "1"). */
    private static boolean onPlatform(Platform.Device device) {
        return device != null && device.cap != null && device.cap.startsWith("1");
    }

    private static List<JsonObject> faces(Platform.Device device) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement face : device.faces) {
            list.add(loaded(face.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject face(Platform.Device device, int faceId) {
        for (JsonObject face : faces(device)) {
            if (face.get("FaceID").getAsInt() == faceId) {
                return face;
            }
        }
        return null;
    }

    /** The device's face faceId; an unknown one is refused. */
    private static JsonObject knownFace(JsonObject body, Platform.Device device, int faceId) throws Platform.Refused {
        JsonObject face = face(device, faceId);
        if (face == null) {
            throw new Platform.Refused(ERR_NO_FACE, Platform.deviceBody(body, device.id));
        }
        return face;
    }

    /** The reply to a request about the device's face FaceId. */
    private static Platform.Reply faceReply(JsonObject body, Platform.Device device) {
        JsonObject reply = Platform.deviceBody(body, device.id);
        reply.addProperty("FaceId", body.get("FaceId").getAsInt());
        return new Platform.Reply(Platform.OK, reply);
    }

    /** A list reply of the device: List the items sent, TotalNum how many there are in all. */
    private static Platform.Reply listReply(JsonObject body, Platform.Device device, int total, JsonArray list) {
        JsonObject reply = Platform.deviceBody(body, device.id);
        reply.addProperty("TotalNum", total);
        reply.addProperty("CurNum", list.size());
        reply.add("List", list);
        return new Platform.Reply(Platform.OK, reply);
    }

    private static int id(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static String decode(String text) {
        try {
            return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
