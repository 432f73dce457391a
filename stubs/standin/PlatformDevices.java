/*
 * The stand-in platform's answers about what belongs to a device: its sensors, its scenes and the
 * accounts it is shared with (part of Platform, registered from its constructor). Kept in
 * Platform's devices (Device.sensors, Device.scenes, Device.shares), so a new load starts again:
 * - AddDeviceSensorRequest / ModifyDevSensorInfoRequest / DeleteDeviceSensorRequest: a sensor of a
 *   device the user reaches (SensorId, SensorName, SensorType, EnableSensor); adding a known id
 *   replaces it; modifying or deleting an unknown one is refused with ERR_NO_SENSOR.
 *   GetDevSensorListRequest (in Platform) lists them.
 * - GetSceneTaskListRequest / AddSceneTaskRequest / ModifySceneTaskRequest /
 *   DeleteSceneTaskRequest: the scenes of a device (SceneTaskId, given out here, SceneTaskName,
 *   ExeEnable, IfSensorList, ExeSensorList); an unknown SceneTaskId is refused with ERR_NO_SCENE.
 *   GetSceneIfExeListRequest gives the two sensor lists of a scene of any device the user reaches.
 * - Shares: the owner's BindSmartDeviceRequest with DeviceOwner 0 that names another account
 *   (UserName) shares the device with it (ERR_NO_ACCOUNT: no such account); the owner's
 *   UnbindSmartDeviceRequest naming another account ends its share. The account then finds the
 *   device in its GetUserDeviceListRequest, or no longer. Requests that name the session's own user
 *   go on to the handlers registered before (binding, unbinding). GetShareUserListRequest lists the
 *   accounts a device is shared with (ShareUserList of UserName).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PlatformDevices {

    /** This stand-in's own codes. */
    public static final int ERR_NO_SENSOR = -10095;
    public static final int ERR_NO_SCENE = -10096;

    private PlatformDevices() {
    }

    static void register(Platform p) {
        p.handle("AddDeviceSensorRequest", body -> addSensor(p, body));
        p.handle("ModifyDevSensorInfoRequest", body -> modifySensor(p, body));
        p.handle("DeleteDeviceSensorRequest", body -> deleteSensor(p, body));
        p.handle("GetSceneTaskListRequest", body -> sceneList(p, body));
        p.handle("AddSceneTaskRequest", body -> addScene(p, body));
        p.handle("ModifySceneTaskRequest", body -> modifyScene(p, body));
        p.handle("DeleteSceneTaskRequest", body -> deleteScene(p, body));
        p.handle("GetSceneIfExeListRequest", body -> sceneSensors(p, body));
        p.handle("GetShareUserListRequest", body -> shareUsers(p, body));
        Platform.Handler bind = p.handlers.get("BindSmartDeviceRequest");
        p.handle("BindSmartDeviceRequest", body -> names(p, body) && !owner(body) ? share(p, body) : bind.handle(body));
        Platform.Handler unbind = p.handlers.get("UnbindSmartDeviceRequest");
        p.handle("UnbindSmartDeviceRequest", body -> names(p, body) ? unshare(p, body) : unbind.handle(body));
    }

    /*------------------------------ sensors ------------------------------*/

    private static Platform.Reply addSensor(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonObject sensor = sensor(device, Platform.str(body, "SensorId"));
            if (sensor == null) {
                sensor = new JsonObject();
                sensor.addProperty("SensorId", Platform.str(body, "SensorId"));
                device.sensors.add(sensor);
            }
            sensor.addProperty("SensorName", Platform.str(body, "SensorName"));
            sensor.addProperty("SensorType", num(body, "SensorType"));
            sensor.addProperty("EnableSensor", num(body, "EnableSensor"));
            return reply(body, device);
        }
    }

    private static Platform.Reply modifySensor(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonObject sensor = knownSensor(body, device);
            sensor.addProperty("SensorName", Platform.str(body, "SensorName"));
            sensor.addProperty("EnableSensor", num(body, "EnableSensor"));
            return reply(body, device);
        }
    }

    private static Platform.Reply deleteSensor(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            device.sensors.remove(knownSensor(body, device));
            return reply(body, device);
        }
    }

    private static JsonObject sensor(Platform.Device device, String sensorId) {
        for (JsonElement e : device.sensors) {
            if (e.getAsJsonObject().has("SensorId") && e.getAsJsonObject().get("SensorId").getAsString().equals(sensorId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The device's sensor SensorId; an unknown one is refused. */
    private static JsonObject knownSensor(JsonObject body, Platform.Device device) throws Platform.Refused {
        JsonObject sensor = sensor(device, Platform.str(body, "SensorId"));
        if (sensor == null) {
            throw new Platform.Refused(ERR_NO_SENSOR, reply(body, device).body);
        }
        return sensor;
    }

    /*------------------------------ scenes ------------------------------*/

    private static Platform.Reply sceneList(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonArray list = new JsonArray();
            for (JsonElement e : device.scenes) {
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"SceneTaskId", "SceneTaskName", "ExeEnable"}) {
                    entry.add(key, e.getAsJsonObject().get(key));
                }
                list.add(entry);
            }
            Platform.Reply reply = reply(body, device);
            reply.body.add("SceneTaskList", list);
            return reply;
        }
    }

    private static Platform.Reply addScene(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            int id = 0;
            for (Platform.Device d : p.devices.values()) {
                for (JsonElement e : d.scenes) {
                    id = Math.max(id, e.getAsJsonObject().get("SceneTaskId").getAsInt());
                }
            }
            JsonObject scene = new JsonObject();
            scene.addProperty("SceneTaskId", id + 1);
            scene.addProperty("SceneTaskName", Platform.str(body, "SceneTaskName"));
            scene.addProperty("ExeEnable", num(body, "ExeEnable"));
            scene.add("IfSensorList", sensors(body, "IfSensorList"));
            scene.add("ExeSensorList", sensors(body, "ExeSensorList"));
            device.scenes.add(scene);
            Platform.Reply reply = reply(body, device);
            reply.body.addProperty("SceneTaskId", id + 1);
            return reply;
        }
    }

    private static Platform.Reply modifyScene(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            JsonObject scene = scene(p, body, device);
            scene.addProperty("SceneTaskName", Platform.str(body, "SceneTaskName"));
            scene.addProperty("ExeEnable", num(body, "ExeEnable"));
            return reply(body, device);
        }
    }

    private static Platform.Reply deleteScene(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = p.visibleDevice(body, p.user(body));
            device.scenes.remove(scene(p, body, device));
            return reply(body, device);
        }
    }

    /** The two sensor lists of a scene; the request names only the scene. */
    private static Platform.Reply sceneSensors(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            String user = p.user(body);
            for (Platform.Device device : p.devices.values()) {
                if (!device.visibleTo(user)) {
                    continue;
                }
                for (JsonElement e : device.scenes) {
                    JsonObject scene = e.getAsJsonObject();
                    if (scene.get("SceneTaskId").getAsInt() == num(body, "SceneTaskId")) {
                        JsonObject reply = Platform.sessionBody(body);
                        reply.add("SceneTaskId", scene.get("SceneTaskId"));
                        reply.add("IfSensorList", scene.get("IfSensorList").deepCopy());
                        reply.add("ExeSensorList", scene.get("ExeSensorList").deepCopy());
                        return new Platform.Reply(Platform.OK, reply);
                    }
                }
            }
            throw new Platform.Refused(ERR_NO_SCENE, Platform.sessionBody(body));
        }
    }

    private static JsonObject scene(Platform p, JsonObject body, Platform.Device device) throws Platform.Refused {
        for (JsonElement e : device.scenes) {
            if (e.getAsJsonObject().get("SceneTaskId").getAsInt() == num(body, "SceneTaskId")) {
                return e.getAsJsonObject();
            }
        }
        throw new Platform.Refused(ERR_NO_SCENE, reply(body, device).body);
    }

    /** A scene's sensor list as the request gives it: SensorId, SensorName, SensorType. */
    private static JsonArray sensors(JsonObject body, String key) {
        JsonArray list = new JsonArray();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                JsonObject sensor = new JsonObject();
                sensor.addProperty("SensorId", Platform.str(e.getAsJsonObject(), "SensorId"));
                sensor.addProperty("SensorName", Platform.str(e.getAsJsonObject(), "SensorName"));
                sensor.addProperty("SensorType", num(e.getAsJsonObject(), "SensorType"));
                list.add(sensor);
            }
        }
        return list;
    }

    /*------------------------------ shares ------------------------------*/

    /** Whether the request names an account other than the session's user. */
    private static boolean names(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            String named = Platform.str(body, "UserName");
            return named != null && !named.isEmpty() && !named.equals(p.user(body));
        }
    }

    private static boolean owner(JsonObject body) {
        return !body.has("DeviceOwner") || body.get("DeviceOwner").getAsInt() == 1;
    }

    /** The device the session's user owns (anything else is refused as no such device). */
    private static Platform.Device owned(Platform p, JsonObject body) throws Platform.Refused {
        String user = p.user(body);
        Platform.Device device = p.visibleDevice(body, user);
        if (!user.equals(device.owner)) {
            throw new Platform.Refused(Platform.ERR_NO_DEVICE, reply(body, device).body);
        }
        return device;
    }

    private static Platform.Reply share(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = owned(p, body);
            String named = Platform.str(body, "UserName");
            if (!p.accounts.containsKey(named)) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT, reply(body, device).body);
            }
            if (!device.shares.contains(named)) {
                device.shares.add(named);
            }
            return reply(body, device);
        }
    }

    private static Platform.Reply unshare(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = owned(p, body);
            device.shares.remove(Platform.str(body, "UserName"));
            return reply(body, device);
        }
    }

    private static Platform.Reply shareUsers(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            Platform.Device device = owned(p, body);
            JsonArray list = new JsonArray();
            for (String user : device.shares) {
                JsonObject entry = new JsonObject();
                entry.addProperty("UserName", user);
                list.add(entry);
            }
            Platform.Reply reply = reply(body, device);
            reply.body.add("ShareUserList", list);
            return reply;
        }
    }

    /*------------------------------ helpers ------------------------------*/

    private static Platform.Reply reply(JsonObject body, Platform.Device device) {
        return new Platform.Reply(Platform.OK, Platform.deviceBody(body, device.id));
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : 0;
    }
}
