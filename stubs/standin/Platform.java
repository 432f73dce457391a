/*
 * Stand-in for the cloud platform server that the app reaches through PlatformSession's native
 * library. It runs in-process and contacts no address: ShadowPlatformSession hands it each message
 * the app sends (to whatever host and port the app names) and gives its reply back as the native
 * library would.
 * - State: accounts (user, password, verify code), sessions with access and refresh tokens, the
 *   servers it hands out (types 3 and 4 at 127.0.0.1), devices (owner, name, type, online state,
 *   capabilities, stream user and password, shares, push flags per user, pin ports, sub-devices,
 *   sensors, scenes) and firmware upgrades. It is loaded from a data file (see load()).
 * - Each MessageType the app sends has a handler (HANDLERS below) that computes the Response and
 *   its ResultCode from the request and the state; a MessageType without one is answered with
 *   ERR_UNSUPPORTED and named on stderr. A later MessageType is one more handlers.put line and
 *   its method.
 * - Device commands (BypassParamRequest) go on to the cameras (Cameras.bypass); the camera's
 *   DeviceParam comes back as BypassParamResponse.
 * - The link the app opens (NativeNetConnect) gets its connect event, the heartbeat replies and
 *   pushes (NotifyDeviceStatus) from the platform's own thread.
 * Tests change the state through the public methods (setOnline, expireAccessTokens,
 * setServerDown, ...) and read what the app sent with received().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldefen.ulifeplus.ui.experience.VrDemoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Platform {

    /** ResultCodes. -20002 (token expired) is the platform's code the app names; the others are this stand-in's own. */
    public static final int OK = 0;
    public static final int ERR_UNSUPPORTED = -10001;
    public static final int ERR_NO_ACCOUNT = -10003;
    public static final int ERR_WRONG_PASSWORD = -10004;
    public static final int ERR_NO_DEVICE = -10093;
    public static final int ERR_DEVICE_OFFLINE = -10094;
    public static final int ERR_NOT_LOGGED_IN = -20001;
    public static final int ERR_TOKEN_EXPIRED = -20002;

    /** System property naming a data file to use instead of the class path's standin/platform.json. */
    public static final String DATA_PROPERTY = "standin.platform";

    /** Answers one MessageType: the Body of its Response, or Refused with the ResultCode. */
    interface Handler {
        Reply handle(JsonObject body) throws Refused;
    }

    /** Where device commands go; the cameras unless a test sets another. */
    public interface Relay {
        JsonObject bypass(String deviceId, JsonObject deviceParam);
    }

    /** The native side of a link: RecvCallBack(eventType, code, json). */
    public interface LinkListener {
        void onEvent(int eventType, int code, String json);
    }

    private static Platform instance;

    public static synchronized Platform get() {
        if (instance == null) {
            instance = new Platform();
            instance.reset();
        }
        return instance;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Handler> handlers = new HashMap<>();
    final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-platform");
        t.setDaemon(true);
        return t;
    });

    Data data;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<String, JsonObject> pushRegistrations = new HashMap<>();
    private final Map<String, Integer> downServers = new HashMap<>();
    final List<Link> links = new ArrayList<>();
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String> attempts = Collections.synchronizedList(new ArrayList<>());
    private Relay relay;
    private int lastId;

    private Platform() {
        handlers.put("AppGetBSAddressRequest", this::appGetBSAddress);
        handlers.put("LoginCGSARequest", this::login);
        handlers.put("GetAccessTokenRequest", this::getAccessToken);
        handlers.put("AppHeartRequest", this::appHeart);
        handlers.put("GetUserDeviceListRequest", this::getUserDeviceList);
        handlers.put("LoginRequest", this::registPush);
        handlers.put("LogoutRequest", this::unRegistPush);
        handlers.put("GetDevicePushStateRequest", this::getDevicePushState);
        handlers.put("GetPinPortStatusRequest", this::getPinPortStatus);
        handlers.put("AppGetSubDeviceListRequest", this::appGetSubDeviceList);
        handlers.put("QueryNewerVersionUPSRequest", this::queryNewerVersionUPS);
        handlers.put("BypassParamRequest", this::bypass);
        handlers.put("UnbindSmartDeviceRequest", this::unbindSmartDevice);
        handlers.put("ModifyDeviceAttrRequest", this::modifyDeviceAttr);
        handlers.put("SetDevicePushStateRequest", this::setDevicePushState);
        handlers.put("GetDevSensorListRequest", this::getDevSensorList);
        PlatformCloud.register(this);
        PlatformAccount.register(this);
        PlatformBind.register(this);
        PlatformDevices.register(this);
        PlatformFace.register(this);
    }

    /** Adds the handler of one more MessageType (the other files of this package register theirs here). */
    void handle(String messageType, Handler handler) {
        handlers.put(messageType, handler);
    }

    /*------------------------------ state, for runs and tests ------------------------------*/

    /**
     * Loads the data file again (-Dstandin.platform=path, else the class path resource
     * standin/platform.json) and drops sessions, links and test settings.
     */
    public void reset() {
        load(readData());
    }

    /**
     * Replaces the whole state with this data (the format of standin/platform.json):
     * {"servers":[{"type":3,"address":"127.0.0.1","port":6001},...], "keepAliveSeconds":30,
     *  "accessTokenSeconds":3600, "refreshTokenSeconds":2592000, "cryptKey":null,
     *  "accounts":[{"user":"...","password":"..."}],
     *  "devices":[{"id":"...","name":"...","owner":"user","type":1,"online":true,"cap":"",
     *    "streamUser":"admin","streamPassword":"...","mediaTransportType":0,"sfwVer":"1.8.15.30",
     *    "hdwVer":"...","shares":["other user"],"pushFlags":{"user":1},
     *    "pinPorts":[{"pinPort":1,"status":1}],
     *    "subDevices":[{"subId":"...","chanName":"...","chanNum":1,"online":true}],
     *    "sensors":[...],"scenes":[...],"faces":[...] (see PlatformFace)}],
     *  "upgrades":[{"customType":"1","devType":"8","fwVersion":"16","appVersion":"30","description":"..."}]}
     */
    public synchronized void load(String json) {
        for (Link link : new ArrayList<>(links)) {
            link.close();
        }
        data = gson.fromJson(json, Data.class);
        System.setProperty(VrDemoActivity.DEMO_BASE_URL_PROPERTY, DemoClips.url());
        accounts.clear();
        devices.clear();
        for (Account account : data.accounts) {
            accounts.put(account.user, account);
        }
        for (Device device : data.devices) {
            devices.put(device.id, device);
        }
        sessions.clear();
        accessTokens.clear();
        refreshTokens.clear();
        pushRegistrations.clear();
        downServers.clear();
        received.clear();
        attempts.clear();
        relay = null;
    }

    /** The platform's own view of the device; the next device list shows it. */
    public synchronized void setOnline(String deviceId, boolean online) {
        devices.get(deviceId).online = online;
    }

    /** Tells the links whose user sees the device its online state (NotifyDeviceStatus). */
    public void pushDeviceStatus(String deviceId) {
        String json;
        List<Link> to = new ArrayList<>();
        synchronized (this) {
            Device device = devices.get(deviceId);
            JsonObject status = new JsonObject();
            status.addProperty("DeviceId", device.id);
            status.addProperty("Status", device.online ? 1 : 0);
            JsonArray list = new JsonArray();
            list.add(status);
            JsonObject body = new JsonObject();
            body.add("DeviceStatus", list);
            json = message("NotifyDeviceStatus", OK, body);
            for (Link link : links) {
                if (link.user != null && device.visibleTo(link.user)) {
                    to.add(link);
                }
            }
        }
        for (Link link : to) {
            thread.execute(() -> link.emit(3, OK, json));
        }
    }

    /** Every access token given to the user so far is expired: requests carrying one get -20002. */
    public synchronized void expireAccessTokens(String user) {
        for (Token token : accessTokens.values()) {
            if (token.user.equals(user)) {
                token.expiresAt = 0;
            }
        }
    }

    /** The server at host:port fails with this native code (-101, -105, -20004...); 0 brings it back. */
    public synchronized void setServerDown(String host, int port, int nativeCode) {
        if (nativeCode == 0) {
            downServers.remove(host + ":" + port);
        } else {
            downServers.put(host + ":" + port, nativeCode);
        }
    }

    /** Device commands go to this relay instead of the cameras; null = the cameras again. */
    public synchronized void setRelay(Relay relay) {
        this.relay = relay;
    }

    /** The messages of this MessageType the platform received, oldest first. */
    public List<JsonObject> received(String messageType) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (received) {
            for (JsonObject message : received) {
                if (messageType.equals(str(message, "MessageType"))) {
                    list.add(message.deepCopy());
                }
            }
        }
        return list;
    }

    /** "host:port" of every synchronous send the app tried, oldest first. */
    public List<String> attempts() {
        synchronized (attempts) {
            return new ArrayList<>(attempts);
        }
    }

    /*------------------------------ the native side ------------------------------*/

    /** One synchronous send reaches host:port: 0, or the native code of a server that is down. */
    synchronized int reach(String host, int port) {
        attempts.add(host + ":" + port);
        Integer code = downServers.get(host + ":" + port);
        return code == null ? 0 : code;
    }

    /** The reply message to one message of the app. */
    String answer(String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        received.add(request);
        String type = str(request, "MessageType");
        JsonObject body = request.has("Body") && request.get("Body").isJsonObject() ? request.getAsJsonObject("Body") : new JsonObject();
        Handler handler = handlers.get(type);
        Reply reply;
        if (handler == null) {
            System.err.println("standin.Platform: no handler for " + type);
            reply = new Reply(ERR_UNSUPPORTED, null);
        } else {
            try {
                reply = handler.handle(body);
            } catch (Refused refused) {
                reply = new Reply(refused.code, refused.body);
            }
        }
        String name = type == null ? "Response" : type.endsWith("Request") ? type.substring(0, type.length() - "Request".length()) + "Response" : type + "Response";
        return message(name, reply.code, reply.body);
    }

    /** An asynchronous send (protocol 9): the reply comes later as a message on the listener. */
    void answerLater(String json, LinkListener listener) {
        thread.execute(() -> listener.onEvent(3, OK, answer(json)));
    }

    /** Opens the long link of NativeNetConnect; its connect event follows from the platform's thread. */
    synchronized Link connect(String host, int port, LinkListener listener) {
        Link link = new Link(listener);
        links.add(link);
        Integer down = downServers.get(host + ":" + port);
        thread.execute(() -> link.emit(down == null ? 0 : 1, down == null ? OK : down, ""));
        return link;
    }

    /** The native library's one-way password transform (NativeGetEncCryptKey): MD5, lower-case hex. */
    static String passwordHash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    final class Link {
        private final LinkListener listener;
        private volatile boolean open = true;
        private ScheduledFuture<?> heartBeat;
        volatile String user;

        Link(LinkListener listener) {
            this.listener = listener;
        }

        /** The native library sends this AppHeartRequest every keepAliveSeconds and hands on each reply. */
        synchronized void startHeartBeat(String heartJson) {
            stopHeartBeat();
            JsonObject request = JsonParser.parseString(heartJson).getAsJsonObject();
            user = request.has("Body") ? str(request.getAsJsonObject("Body"), "UserName") : null;
            int period = data.keepAliveSeconds;
            heartBeat = thread.scheduleAtFixedRate(() -> emit(3, OK, answer(heartJson)), period, period, TimeUnit.SECONDS);
        }

        synchronized void stopHeartBeat() {
            if (heartBeat != null) {
                heartBeat.cancel(false);
                heartBeat = null;
            }
        }

        void close() {
            open = false;
            stopHeartBeat();
            synchronized (Platform.this) {
                links.remove(this);
            }
        }

        void emit(int eventType, int code, String json) {
            if (open) {
                listener.onEvent(eventType, code, json);
            }
        }
    }

    /*------------------------------ the MessageTypes ------------------------------*/

    private synchronized Reply appGetBSAddress(JsonObject body) {
        List<Integer> wanted = new ArrayList<>();
        if (body.has("ServerType")) {
            for (JsonElement type : body.getAsJsonArray("ServerType")) {
                wanted.add(type.getAsInt());
            }
        }
        JsonArray list = new JsonArray();
        for (Server server : data.servers) {
            if (wanted.contains(server.type)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Type", server.type);
                entry.addProperty("Address", server.address);
                entry.addProperty("Port", server.port);
                list.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        if (data.cryptKey != null) {
            reply.addProperty("CryptKey", java.util.Base64.getEncoder().encodeToString(data.cryptKey.getBytes(StandardCharsets.UTF_8)));
        }
        reply.addProperty("PushType", 0);
        reply.add("ServerList", list);
        return new Reply(OK, reply);
    }

    private synchronized Reply login(JsonObject body) throws Refused {
        Account account = accounts.get(str(body, "UserName"));
        if (account == null) {
            throw new Refused(ERR_NO_ACCOUNT);
        }
        if (!account.hash().equals(str(body, "Password"))) {
            throw new Refused(ERR_WRONG_PASSWORD);
        }
        Session session = new Session(account.user, "S" + (++lastId), "SX" + lastId);
        sessions.put(session.id, session);
        Token access = newToken(accessTokens, account.user, data.accessTokenSeconds);
        Token refresh = newToken(refreshTokens, account.user, data.refreshTokenSeconds);
        JsonObject reply = new JsonObject();
        reply.addProperty("UserName", account.user);
        reply.addProperty("UserToken", UUID.randomUUID().toString());
        reply.addProperty("AccessToken", access.value);
        reply.addProperty("SessionId", session.id);
        reply.addProperty("SessionIdEx", session.idEx);
        reply.addProperty("RefreshToken", refresh.value);
        reply.addProperty("EffectiveTime", data.accessTokenSeconds);
        reply.addProperty("RefreshTokenTime", data.refreshTokenSeconds);
        reply.addProperty("KeepAliveTime", data.keepAliveSeconds);
        reply.addProperty("AreaId", "");
        return new Reply(OK, reply);
    }

    private synchronized Reply getAccessToken(JsonObject body) throws Refused {
        Token refresh = refreshTokens.get(str(body, "RefreshToken"));
        if (refresh == null || refresh.expired() || !refresh.user.equals(str(body, "UserName")) || !accounts.containsKey(refresh.user)) {
            throw new Refused(ERR_TOKEN_EXPIRED);
        }
        Token access = newToken(accessTokens, refresh.user, data.accessTokenSeconds);
        JsonObject reply = new JsonObject();
        reply.addProperty("UserName", refresh.user);
        reply.addProperty("AccessToken", access.value);
        reply.addProperty("RefreshToken", refresh.value);
        reply.addProperty("EffectiveTime", data.accessTokenSeconds);
        return new Reply(OK, reply);
    }

    /** Alive while the user holds an unexpired access token. */
    private synchronized Reply appHeart(JsonObject body) {
        String user = str(body, "UserName");
        Token live = null;
        for (Token token : accessTokens.values()) {
            if (token.user.equals(user) && !token.expired()) {
                live = token;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("SessionId", str(body, "SessionId"));
        reply.addProperty("CGSATime", String.valueOf(System.currentTimeMillis() / 1000));
        if (live == null) {
            return new Reply(ERR_TOKEN_EXPIRED, reply);
        }
        reply.addProperty("AccessToken", live.value);
        return new Reply(OK, reply);
    }

    private synchronized Reply getUserDeviceList(JsonObject body) throws Refused {
        String user = user(body);
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (device.visibleTo(user)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("DeviceId", device.id);
                entry.addProperty("DeviceName", device.name);
                entry.addProperty("DeviceOwner", user.equals(device.owner) ? 1 : 0);
                entry.addProperty("DeviceType", device.type);
                entry.addProperty("StreamUser", device.streamUser);
                entry.addProperty("StreamPassword", device.streamPassword);
                entry.addProperty("Status", device.online ? 1 : 0);
                entry.addProperty("DeviceCap", device.cap);
                entry.addProperty("MediaTransportType", device.mediaTransportType);
                entry.addProperty("DeviceSfwVer", device.sfwVer);
                entry.addProperty("DeviceHdwVer", device.hdwVer);
                list.add(entry);
            }
        }
        return listReply(body, "DeviceList", list);
    }

    /** MessageType "LoginRequest": this phone (UUID) gets the user's pushes. */
    private synchronized Reply registPush(JsonObject body) throws Refused {
        JsonObject registration = body.deepCopy();
        registration.addProperty("UserName", user(body));
        pushRegistrations.put(str(body, "UUID"), registration);
        return new Reply(OK, sessionBody(body));
    }

    /** MessageType "LogoutRequest": this phone gets no more pushes. */
    private synchronized Reply unRegistPush(JsonObject body) throws Refused {
        user(body);
        pushRegistrations.remove(str(body, "UUID"));
        return new Reply(OK, sessionBody(body));
    }

    private synchronized Reply getDevicePushState(JsonObject body) throws Refused {
        String user = user(body);
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (device.visibleTo(user)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("DeviceId", device.id);
                entry.addProperty("PushFlag", device.pushFlags.getOrDefault(user, 0));
                list.add(entry);
            }
        }
        return listReply(body, "DeviceList", list);
    }

    private synchronized Reply getPinPortStatus(JsonObject body) throws Refused {
        String user = user(body);
        JsonArray list = new JsonArray();
        if (body.has("PinPortList")) {
            for (JsonElement id : body.getAsJsonArray("PinPortList")) {
                Device device = devices.get(id.getAsString());
                if (device == null || !device.visibleTo(user)) {
                    throw new Refused(ERR_NO_DEVICE);
                }
                for (PinPort pinPort : device.pinPorts) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("DeviceId", device.id);
                    entry.addProperty("PinPort", pinPort.pinPort);
                    entry.addProperty("PinPortStatus", pinPort.status);
                    list.add(entry);
                }
            }
        }
        return listReply(body, "PinPortList", list);
    }

    private synchronized Reply appGetSubDeviceList(JsonObject body) throws Refused {
        String user = user(body);
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (device.visibleTo(user)) {
                for (SubDevice sub : device.subDevices) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("DeviceId", device.id);
                    entry.addProperty("SubId", sub.subId);
                    entry.addProperty("ChanName", sub.chanName);
                    entry.addProperty("ChanNum", sub.chanNum);
                    entry.addProperty("Status", sub.online ? 1 : 0);
                    list.add(entry);
                }
            }
        }
        return listReply(body, "SubDevList", list);
    }

    /** The upgrade server (type 4): is there newer firmware or app for this kind of device? */
    private synchronized Reply queryNewerVersionUPS(JsonObject body) {
        Upgrade upgrade = null;
        for (Upgrade candidate : data.upgrades) {
            if (candidate.customType.equals(str(body, "CustomType")) && candidate.devType.equals(str(body, "DevType"))) {
                upgrade = candidate;
            }
        }
        boolean newer = upgrade != null && (newer(upgrade.fwVersion, str(body, "FwVersion")) || newer(upgrade.appVersion, str(body, "AppVersion")));
        JsonObject reply = new JsonObject();
        reply.addProperty("DeviceId", str(body, "DeviceId"));
        reply.addProperty("HasNewer", newer ? 1 : 0);
        if (newer) {
            Server ups = null;
            for (Server server : data.servers) {
                if (server.type == 4 && ups == null) {
                    ups = server;
                }
            }
            reply.addProperty("UpsIp", ups == null ? "" : ups.address);
            reply.addProperty("UpsPort", ups == null ? 0 : ups.port);
            reply.addProperty("NewVersion", upgrade.customType + "." + upgrade.devType + "." + upgrade.fwVersion + "." + upgrade.appVersion);
            JsonObject des = new JsonObject();
            des.addProperty("app", upgrade.description);
            des.addProperty("fw", upgrade.description);
            reply.add("Des", des);
            reply.addProperty("app", upgrade.appVersion);
            reply.addProperty("fw", upgrade.fwVersion);
            reply.addProperty("isForce", 0);
        }
        return new Reply(OK, reply);
    }

    /** A device command: the camera answers with CMDType + 1; an offline or silent camera gives ERR_DEVICE_OFFLINE. */
    private Reply bypass(JsonObject body) throws Refused {
        String deviceId = str(body, "DeviceId");
        JsonObject param = body.has("DeviceParam") ? body.getAsJsonObject("DeviceParam") : new JsonObject();
        Relay to;
        boolean online;
        synchronized (this) {
            String user = user(body);
            Device device = devices.get(deviceId);
            if (device == null || !device.visibleTo(user)) {
                throw new Refused(ERR_NO_DEVICE, bypassBody(body, param, null));
            }
            online = device.online;
            to = relay;
        }
        JsonObject answer = null;
        if (online) {
            answer = to != null ? to.bypass(deviceId, param.deepCopy()) : Cameras.get().bypass(deviceId, param.deepCopy());
        }
        if (answer == null) {
            throw new Refused(ERR_DEVICE_OFFLINE, bypassBody(body, param, null));
        }
        int code = answer.has("ResultCode") ? answer.remove("ResultCode").getAsInt() : OK;
        return new Reply(code, bypassBody(body, param, answer));
    }

    /** The owner's unbind removes the device; a user it is shared with only drops the share. */
    private synchronized Reply unbindSmartDevice(JsonObject body) throws Refused {
        String user = user(body);
        Device device = visibleDevice(body, user);
        if (user.equals(device.owner)) {
            devices.remove(device.id);
        } else {
            device.shares.remove(user);
        }
        return new Reply(OK, sessionBody(body));
    }

    /** Renames a device (and sets its stream user and password where the request carries them). */
    private synchronized Reply modifyDeviceAttr(JsonObject body) throws Refused {
        Device device = visibleDevice(body, user(body));
        String name = str(body, "DeviceName"), streamUser = str(body, "StreamUser"), streamPassword = str(body, "StreamPassword");
        if (name != null && !name.isEmpty()) device.name = name;
        if (streamUser != null && !streamUser.isEmpty()) device.streamUser = streamUser;
        if (streamPassword != null && !streamPassword.isEmpty()) device.streamPassword = streamPassword;
        return new Reply(OK, deviceBody(body, device.id));
    }

    /** Stores the user's push flag of each listed device. */
    private synchronized Reply setDevicePushState(JsonObject body) throws Refused {
        String user = user(body);
        JsonArray list = body.has("DeviceList") ? body.getAsJsonArray("DeviceList") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            Device device = devices.get(str(entry, "DeviceId"));
            if (device != null && device.visibleTo(user)) {
                device.pushFlags.put(user, entry.get("PushFlag").getAsInt());
            }
        }
        return new Reply(OK, sessionBody(body));
    }

    /** The sensors of a device. */
    synchronized Reply getDevSensorList(JsonObject body) throws Refused {
        Device device = visibleDevice(body, user(body));
        JsonObject reply = deviceBody(body, device.id);
        reply.add("SensorList", device.sensors.deepCopy());
        return new Reply(OK, reply);
    }

    /** The request's DeviceId, when the user may reach it. */
    Device visibleDevice(JsonObject body, String user) throws Refused {
        Device device = devices.get(str(body, "DeviceId"));
        if (device == null || !device.visibleTo(user)) {
            throw new Refused(ERR_NO_DEVICE, sessionBody(body));
        }
        return device;
    }

    private static JsonObject bypassBody(JsonObject body, JsonObject param, JsonObject answer) {
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("CMDType", (param.has("CMDType") ? param.get("CMDType").getAsInt() : 0) + 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("DeviceId", str(body, "DeviceId"));
        reply.addProperty("SessionId", str(body, "SessionId"));
        reply.add("DeviceParam", answer);
        return reply;
    }

    /*------------------------------ helpers ------------------------------*/

    /** The user a request's session belongs to: by its AccessToken, else by its SessionId. */
    String user(JsonObject body) throws Refused {
        String value = str(body, "AccessToken");
        if (value != null) {
            Token token = accessTokens.get(value);
            if (token == null) {
                throw new Refused(ERR_NOT_LOGGED_IN);
            }
            if (token.expired()) {
                throw new Refused(ERR_TOKEN_EXPIRED);
            }
            return token.user;
        }
        Session session = sessions.get(str(body, "SessionId"));
        if (session == null) {
            throw new Refused(ERR_NOT_LOGGED_IN);
        }
        return session.user;
    }

    private Token newToken(Map<String, Token> tokens, String user, int seconds) {
        Token token = new Token(user, UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + seconds * 1000L);
        tokens.put(token.value, token);
        return token;
    }

    static JsonObject sessionBody(JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("SessionId", str(body, "SessionId"));
        return reply;
    }

    /** The reply body of a request about a device: the session and the device's id. */
    static JsonObject deviceBody(JsonObject body, String deviceId) {
        JsonObject reply = sessionBody(body);
        reply.addProperty("DeviceId", deviceId);
        return reply;
    }

    /** A reply of the session that carries one list under key. */
    static Reply listReply(JsonObject body, String key, JsonArray list) {
        JsonObject reply = sessionBody(body);
        reply.add(key, list);
        return new Reply(OK, reply);
    }

    /** Versions compare as numbers when both are numbers, else as text. */
    private static boolean newer(String offered, String current) {
        if (offered == null || current == null) {
            return false;
        }
        try {
            return Long.parseLong(offered) > Long.parseLong(current);
        } catch (NumberFormatException e) {
            return offered.compareTo(current) > 0;
        }
    }

    private String message(String type, int code, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", type);
        message.addProperty("ResultCode", code);
        if (body != null) {
            message.add("Body", body);
        }
        return gson.toJson(message);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String readData() {
        String path = System.getProperty(DATA_PROPERTY);
        try {
            if (path != null && !path.isEmpty()) {
                return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            }
            try (InputStream in = Platform.class.getClassLoader().getResourceAsStream("standin/platform.json")) {
                return in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("standin platform data: " + e.getMessage(), e);
        }
    }

    static final class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Refused extends Exception {
        final int code;
        final JsonObject body;

        Refused(int code) {
            this(code, null);
        }

        Refused(int code, JsonObject body) {
            super("ResultCode " + code);
            this.code = code;
            this.body = body;
        }
    }

    private static final class Session {
        final String user;
        final String id;
        final String idEx;

        Session(String user, String id, String idEx) {
            this.user = user;
            this.id = id;
            this.idEx = idEx;
        }
    }

    private static final class Token {
        final String user;
        final String value;
        long expiresAt;

        Token(String user, String value, long expiresAt) {
            this.user = user;
            this.value = value;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    /*------------------------------ the data file ------------------------------*/

    static final class Data {
        List<Server> servers = new ArrayList<>();
        int keepAliveSeconds = 30;
        int accessTokenSeconds = 3600;
        int refreshTokenSeconds = 30 * 24 * 3600;
        String cryptKey;
        List<Account> accounts = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<Upgrade> upgrades = new ArrayList<>();
    }

    static final class Server {
        int type;
        String address;
        int port;
    }

    static final class Account {
        String user;
        String password;
        /** The last verify code sent to the account (phone or mail). */
        String verifyCode;
        /** Set when the app sets the password (sign up, reset, change): it sends only the hash. */
        String passwordHash;

        /** What the app sends for this password (NativeGetEncCryptKey of it). */
        String hash() {
            return passwordHash != null ? passwordHash : passwordHash(password);
        }
    }

    static final class Device {
        String id;
        String name;
        String owner;
        int type = 1;
        boolean online;
        String cap = "";
        String streamUser = "admin";
        String streamPassword = "";
        int mediaTransportType;
        String sfwVer;
        String hdwVer;
        List<String> shares = new ArrayList<>();
        Map<String, Integer> pushFlags = new HashMap<>();
        List<PinPort> pinPorts = new ArrayList<>();
        List<SubDevice> subDevices = new ArrayList<>();
        JsonArray sensors = new JsonArray();
        JsonArray scenes = new JsonArray();
        /** The faces the platform recognised in the device's pictures (a device with face recognition on the platform, cap "1"). */
        JsonArray faces = new JsonArray();

        boolean visibleTo(String user) {
            return user != null && (user.equals(owner) || shares.contains(user));
        }
    }

    static final class PinPort {
        int pinPort;
        int status;
    }

    static final class SubDevice {
        String subId;
        String chanName;
        int chanNum;
        boolean online;
    }

    static final class Upgrade {
        String customType;
        String devType;
        String fwVersion;
        String appVersion;
        String description;
    }
}
