/*
 * Stand-in for the platform's cloud storage, plan and order service (with Platform, the cloud
 * platform server): the HTTP API that cache.LocalCache posts {"MessageType","Body"} to
 * (ServerManager.getApiBaseUrl()) and the cloud MessageTypes of the platform link. It runs an HTTP
 * server on 127.0.0.1 (a free port) that hands each posted message to Platform.answer, and sets
 * the app's setting ServerManager.API_BASE_URL_PROPERTY (system property "app.apiBaseUrl") to it,
 * so no address the code names is contacted. (One such server serves the whole process; with
 * several Robolectric sandboxes it gives each message to the platform that knows its session.)
 * - Plans are billing: a device has a plan only where the stand-in is given one: for a run with
 *   -Dstandin.cloudPlans=<deviceId>[:<planId>],... (the plan started its dataLife days ago), in a
 *   test with givePlan(). Without one, GetCloudSetMenuInfo answers 1204 (not bought); a plan past
 *   its service end answers status "0" while its clips are kept (dataLife days), then 1200.
 * - The plans on sale come from standin/cloud.json on the class path (or -Dstandin.cloud=path);
 *   no free plan is offered. An order is created unpaid; every payment ends unpaid: the WeChat and
 *   Alipay orders are made but nothing pays them, the PayPal client token leads Braintree to this
 *   server's gateway (/braintree/...: the merchant configuration), and a nonce is never settled;
 *   QueryOrder answers status "0" (a test may settle() an order).
 * - A camera with a plan uploads an alarm clip (its frames, in the camera's frame format, and its
 *   picture) to the object store stand-in (CloudStorage) when it raises an alarm
 *   (Cameras.raiseAlarm); when a plan is given, the alarms the camera raised within the plan's
 *   days (its alarm recordings) are there. The clip lists and stream URLs are answered from them;
 *   a face's clips are those in which the camera recognised it (faceSeen()).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public final class PlatformCloud {

    /** The platform's codes the app names: plan expired, plan not bought. */
    public static final int ERR_EXPIRED = 1200;
    public static final int ERR_NOT_BOUGHT = 1204;
    /** This stand-in's own codes. */
    public static final int ERR_NO_PLAN_ON_SALE = -10201;
    public static final int ERR_NO_ORDER = -10202;
    public static final int ERR_NOT_PAID = -10203;
    public static final int ERR_NO_FREE_PLAN = -10204;

    /** System property naming the data file to use instead of the class path's standin/cloud.json. */
    public static final String DATA_PROPERTY = "standin.cloud";
    /** System property giving devices a plan for a run: deviceId[:planId],... */
    public static final String PLANS_PROPERTY = "standin.cloudPlans";
    /** The app's setting for the HTTP API base URL (ServerManager.API_BASE_URL_PROPERTY). */
    static final String BASE_URL_PROPERTY = "app.apiBaseUrl";
    /** Where the front server's list of platforms is kept for the whole process (a system property object). */
    private static final String ANSWERERS = "standin.cloud.answerers";

    private static final long DAY = 86400;

    private static PlatformCloud instance;

    /** Joins the cloud MessageTypes to the platform; called once from Platform's constructor. */
    static void register(Platform p) {
        PlatformCloud cloud = new PlatformCloud(p);
        instance = cloud;
        p.handle("GetPlanRequest", cloud::getPlan);
        p.handle("FreePlanRequest", cloud::freePlan);
        p.handle("FreeOrderCreateRequest", cloud::freeOrderCreate);
        p.handle("PaymentFreeRequest", cloud::paymentFree);
        p.handle("CreateOrderRequest", cloud::createOrder);
        p.handle("CreateWeixinOrderRequest", cloud::createWeixinOrder);
        p.handle("GetAliOrderInfoRequest", cloud::getAliOrderInfo);
        p.handle("VerifyAliOrderRequest", cloud::verifyAliOrder);
        p.handle("GetPaypalTokenRequest", cloud::getPaypalToken);
        p.handle("PaypalServerPayRequest", cloud::paypalServerPay);
        p.handle("QueryOrderRequest", cloud::queryOrder);
        p.handle("GetCloudSetMenuInfoRequest", cloud::getCloudSetMenuInfo);
        p.handle("GetCloudCurrentServiceRequest", cloud::getCloudCurrentService);
        p.handle("GetCloudstoreServiceRequest", cloud::getCloudstoreService);
        p.handle("GetAllDevicesSetMenuInfoRequest", cloud::getAllDevicesSetMenuInfo);
        p.handle("GetUserForceDevRequest", cloud::getUserForceDev);
        p.handle("TransferCloudServiceRequest", cloud::transferCloudService);
        p.handle("GetSubDevListRecordRequest", cloud::getSubDevListRecord);
        p.handle("GetCloudOssInfoRequest", cloud::getCloudOssInfo);
        p.handle("GetAllCloudAlarmVideoListRequest", cloud::clipList);
        p.handle("GetCloudAlarmVideoListByTimeRequest", cloud::clipList);
        p.handle("GetCloudStreamUrlListRequest", cloud::clipList);
        p.handle("GetFaceAllCloudAlarmVideoListRequest", cloud::clipList);
    }

    /** The cloud side of the platform (the one Platform.get() built). */
    public static PlatformCloud get() {
        Platform.get();
        return instance;
    }

    private final Platform platform;
    private final HttpServer server;
    private final Gson gson = new Gson();

    /** The platform data the state below belongs to; a new load (Platform.reset) starts it again. */
    private Object loadedFor;
    private Data data;
    /** Each device's plans, newest last. */
    private final Map<String, List<Plan>> plans = new LinkedHashMap<>();
    /** Each device's (or sub-device's, "deviceId/subId") clips by start time. */
    private final Map<String, TreeMap<Long, Clip>> clips = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** The authorization fingerprints of the Braintree client tokens handed out. */
    private final Set<String> paypalTokens = new HashSet<>();
    private int lastOrder;

    private PlatformCloud(Platform platform) {
        this.platform = platform;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("standin cloud API: " + e.getMessage(), e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-braintree");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        joinFront(this::answer);
    }

    /**
     * The base URL names one server for the whole process, while each Robolectric sandbox of a
     * test run builds its own platform: that front server (made by the first) hands each message
     * to the platform that knows the request's session, else to the newest one.
     */
    private static void joinFront(BiFunction<String, Boolean, String> answerer) {
        Properties system = System.getProperties();
        synchronized (system) {
            @SuppressWarnings("unchecked")
            List<BiFunction<String, Boolean, String>> answerers = (List<BiFunction<String, Boolean, String>>) system.get(ANSWERERS);
            if (answerers == null) {
                List<BiFunction<String, Boolean, String>> list = new CopyOnWriteArrayList<>();
                HttpServer front;
                try {
                    front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                } catch (IOException e) {
                    throw new IllegalStateException("standin cloud API: " + e.getMessage(), e);
                }
                front.createContext("/", exchange -> front(exchange, list));
                front.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-cloud-api");
                    t.setDaemon(true);
                    return t;
                }));
                front.start();
                system.put(ANSWERERS, list);
                System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + front.getAddress().getPort());
                answerers = list;
            }
            answerers.add(0, answerer);
        }
    }

    private static void front(HttpExchange exchange, List<BiFunction<String, Boolean, String>> answerers) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || answerers.isEmpty()) {
                reply(exchange, 404, new byte[0]);
                return;
            }
            String request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String answer = null;
            for (BiFunction<String, Boolean, String> answerer : answerers) {
                answer = answer != null ? answer : answerer.apply(request, false);
            }
            if (answer == null) {
                answer = answerers.get(0).apply(request, true);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 400, new byte[0]);
        } finally {
            exchange.close();
        }
    }

    /** This platform's answer to a message; unless forced, null when the message's session is not one of its own. */
    private String answer(String request, boolean force) {
        if (!force) {
            try {
                JsonObject message = gson.fromJson(request, JsonObject.class);
                user(message.has("Body") ? message.getAsJsonObject("Body") : new JsonObject());
            } catch (Platform.Refused e) {
                if (e.code == Platform.ERR_NOT_LOGGED_IN) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return platform.answer(request);
    }

    /*------------------------------ state, for runs and tests ------------------------------*/

    /**
     * Gives the device a plan on sale (its dataLife and serviceLife) whose service started at
     * startSeconds; the alarms its camera raised since then are uploaded.
     */
    public synchronized void givePlan(String deviceId, String planId, long startSeconds) {
        sync();
        Package sale = plan(planId);
        if (sale == null) {
            throw new IllegalArgumentException("no plan " + planId + " in standin/cloud.json");
        }
        Plan plan = new Plan(deviceId, sale, startSeconds);
        plans.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(plan);
        uploadRecorded(deviceId, plan);
    }

    /** Gives the device the first plan on sale, started its dataLife days ago. */
    public synchronized void givePlan(String deviceId) {
        sync();
        Package sale = data.plans.get(0);
        givePlan(deviceId, sale.planId, startOfToday() - Long.parseLong(sale.dataLife) * DAY);
    }

    /** The device's clips: start, end and alarm type of each, oldest first. */
    public synchronized List<long[]> clips(String deviceId) {
        sync();
        List<long[]> list = new ArrayList<>();
        for (Clip clip : clipsOf(deviceId).values()) {
            list.add(new long[]{clip.start, clip.end, clip.alarmType});
        }
        return list;
    }

    /** The orders made so far: orderNo -> "deviceId planId count total paid|unpaid". */
    public synchronized Map<String, String> orders() {
        sync();
        Map<String, String> map = new LinkedHashMap<>();
        for (Order order : orders.values()) {
            map.put(order.orderNo, order.deviceId + " " + order.planId + " " + order.count + " " + order.total + " " + (order.paid ? "paid" : "unpaid"));
        }
        return map;
    }

    /**
     * The order is paid (only a test says so): its device gets the order's plan from now on, and
     * QueryOrder answers status "1".
     */
    public synchronized void settle(String orderNo) {
        sync();
        Order order = orders.get(orderNo);
        order.paid = true;
        plans.computeIfAbsent(order.deviceId, k -> new ArrayList<>()).add(new Plan(order.deviceId, plan(order.planId), System.currentTimeMillis() / 1000));
    }

    /** The camera recognised the face (its id on the platform) in the clip it recorded at that time. */
    public synchronized void faceSeen(String deviceId, String faceId, long time) {
        sync();
        for (Clip clip : clipsOf(deviceId).values()) {
            if (clip.start <= time && time < clip.end) {
                clip.faces.add(faceId);
            }
        }
    }

    /** A camera raised an alarm: with a plan in service, its clip (from now, clipSeconds long) is uploaded. */
    static void cameraAlarm(Camera camera, int alarmType) {
        PlatformCloud cloud = get();
        synchronized (cloud) {
            cloud.sync();
            Plan plan = cloud.currentPlan(camera.id);
            long now = System.currentTimeMillis() / 1000;
            if (plan != null && plan.inService(now)) {
                cloud.upload(camera.id, now, now + cloud.data.clipSeconds, alarmType);
            }
        }
    }

    /** Starts again with the data file and the run's plans after each load of the platform. */
    private void sync() {
        if (loadedFor == platform.data) {
            return;
        }
        loadedFor = platform.data;
        data = gson.fromJson(readData(), Data.class);
        plans.clear();
        clips.clear();
        orders.clear();
        paypalTokens.clear();
        CloudStorage.get().clear();
        String given = System.getProperty(PLANS_PROPERTY);
        if (given != null && !given.isEmpty()) {
            for (String entry : given.split(",")) {
                String[] parts = entry.trim().split(":");
                Package sale = parts.length > 1 ? plan(parts[1]) : data.plans.get(0);
                givePlan(parts[0], sale.planId, startOfToday() - Long.parseLong(sale.dataLife) * DAY);
            }
        }
    }

    /** The alarms the camera recorded within the plan's days, as the clips it uploaded then. */
    private void uploadRecorded(String deviceId, Plan plan) {
        Camera camera = Cameras.get().camera(deviceId);
        if (camera == null) {
            return;
        }
        for (Camera.Record record : camera.records()) {
            if (record.alarm != 0 && record.start >= plan.start && record.start < plan.end) {
                upload(deviceId, record.start, record.end, record.alarmType());
            }
        }
    }

    private void upload(String deviceId, long start, long end, int alarmType) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(start * 1000));
        Clip clip = new Clip(start, end, alarmType, deviceId + "/" + day + "/" + start + ".av", deviceId + "/" + day + "/" + start + ".jpg");
        CloudStorage.get().put(data.bucket, clip.key, clipFile(start, end));
        CloudStorage.get().put(data.bucket, clip.picKey, ShadowDevSession.jpeg(new Camera.Record(start, end, alarmType)));
        clipsOf(deviceId).put(start, clip);
    }

    /** The clip as the camera records it: FPS pictures (a key frame each second) a second, each with its sound. */
    private static byte[] clipFile(long start, long end) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 0;
        for (long t = start; t < end; t++) {
            for (int i = 0; i < ShadowDevSession.FPS; i++, n++) {
                int type = i == 0 ? ShadowDevSession.FRAME_KEY : ShadowDevSession.FRAME_VIDEO;
                byte[] picture = ShadowDevSession.frame(n, type, ShadowDevSession.CODE_LIVE, (int) t, ShadowDevSession.WIDTH, ShadowDevSession.HEIGHT,
                        ShadowDevSession.picture(ShadowDevSession.WIDTH, ShadowDevSession.HEIGHT, n, (int) (t % 100)));
                byte[] sound = ShadowDevSession.frame(n, ShadowDevSession.FRAME_AUDIO, ShadowDevSession.CODE_LIVE, (int) t, 0, 0, ShadowDevSession.sound(n));
                out.write(picture, 0, picture.length);
                out.write(sound, 0, sound.length);
            }
        }
        return out.toByteArray();
    }

    /*------------------------------ the HTTP API ------------------------------*/

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/braintree/")) {
                braintree(exchange);
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The Braintree gateway of the client tokens handed out: the merchant's configuration, with
     * PayPal through this gateway. (The app declares no BraintreeBrowserSwitchActivity, so the SDK
     * stops there with an error and the payment ends unpaid.)
     */
    private void braintree(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String merchant = base + "/braintree/merchants/" + data.braintreeMerchantId;
        String fingerprint = null;
        JsonObject answer = null;
        if ("GET".equals(exchange.getRequestMethod()) && path.endsWith("/client_api/v1/configuration")) {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            fingerprint = query.get("authorizationFingerprint");
            answer = new JsonObject();
            answer.addProperty("clientApiUrl", merchant + "/client_api");
            answer.addProperty("assetsUrl", base + "/braintree/assets");
            answer.addProperty("environment", "custom");
            answer.addProperty("merchantId", data.braintreeMerchantId);
            answer.add("challenges", new JsonArray());
            answer.addProperty("paypalEnabled", true);
            JsonObject paypal = new JsonObject();
            paypal.addProperty("displayName", data.braintreeMerchantId);
            paypal.addProperty("clientId", data.braintreeMerchantId);
            paypal.addProperty("privacyUrl", base + "/braintree/privacy");
            paypal.addProperty("userAgreementUrl", base + "/braintree/tos");
            paypal.addProperty("directBaseUrl", base + "/braintree/paypal/");
            paypal.addProperty("environment", "custom");
            paypal.addProperty("touchDisabled", true);
            paypal.addProperty("currencyIsoCode", "USD");
            paypal.addProperty("billingAgreementsEnabled", false);
            answer.add("paypal", paypal);
        }
        synchronized (this) {
            if (answer == null || fingerprint == null || !paypalTokens.contains(fingerprint.split("\\|")[0])) {
                reply(exchange, answer == null ? 404 : 401, new byte[0]);
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /*------------------------------ plans and orders ------------------------------*/

    private synchronized Platform.Reply getPlan(JsonObject body) throws Platform.Refused {
        sync();
        user(body);
        return replyOf("packages", gson.toJsonTree(data.plans));
    }

    /** No free plan is offered: the reply carries no packageInfo. */
    private synchronized Platform.Reply freePlan(JsonObject body) throws Platform.Refused {
        sync();
        ownDevice(body, user(body));
        return new Platform.Reply(Platform.OK, new JsonObject());
    }

    private synchronized Platform.Reply freeOrderCreate(JsonObject body) throws Platform.Refused {
        sync();
        ownDevice(body, user(body));
        throw new Platform.Refused(ERR_NO_FREE_PLAN);
    }

    private synchronized Platform.Reply paymentFree(JsonObject body) throws Platform.Refused {
        sync();
        order(body, user(body));
        throw new Platform.Refused(ERR_NO_FREE_PLAN);
    }

    /** An unpaid order of count times the plan for the user's own device. */
    private synchronized Platform.Reply createOrder(JsonObject body) throws Platform.Refused {
        sync();
        String user = user(body);
        Platform.Device device = ownDevice(body, user);
        Package sale = plan(Platform.str(body, "PlanId"));
        if (sale == null) {
            throw new Platform.Refused(ERR_NO_PLAN_ON_SALE);
        }
        Order order = new Order("ORD" + (++lastOrder), user, device.id, sale.planId, Platform.str(body, "Count"), Platform.str(body, "TotalPrice"));
        orders.put(order.orderNo, order);
        return replyOf("orderNo", new JsonPrimitive(order.orderNo));
    }

    /** The WeChat Pay request of the order; WeChat would pay it, which never happens here. */
    private synchronized Platform.Reply createWeixinOrder(JsonObject body) throws Platform.Refused {
        sync();
        Order order = order(body, user(body));
        JsonObject info = new JsonObject();
        info.addProperty("appid", data.weixinAppId);
        info.addProperty("partnerid", data.weixinPartnerId);
        info.addProperty("prepayid", "wx" + order.orderNo);
        info.addProperty("package", "Sign=WXPay");
        info.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("sign", Integer.toHexString((order.orderNo + info.get("noncestr").getAsString()).hashCode()));
        info.addProperty("out_trade_no", order.orderNo);
        return replyOf("wxOrderInfo", info);
    }

    /** The Alipay order string of the order. */
    private synchronized Platform.Reply getAliOrderInfo(JsonObject body) throws Platform.Refused {
        sync();
        Order order = order(body, user(body));
        return replyOf("aliOrderInfo", new JsonPrimitive("app_id=" + data.alipayAppId + "&out_trade_no=" + order.orderNo + "&total_amount=" + order.total
                + "&subject=" + order.planId));
    }

    /** Alipay knows of no payment of the order, so the check fails. */
    private synchronized Platform.Reply verifyAliOrder(JsonObject body) throws Platform.Refused {
        sync();
        user(body);
        throw new Platform.Refused(ERR_NOT_PAID);
    }

    /** A Braintree client token whose configuration is this server's gateway (see braintree()). */
    private synchronized Platform.Reply getPaypalToken(JsonObject body) throws Platform.Refused {
        sync();
        Order order = order(body, user(body));
        String fingerprint = Long.toHexString(System.nanoTime()) + Integer.toHexString(order.orderNo.hashCode());
        paypalTokens.add(fingerprint);
        JsonObject token = new JsonObject();
        token.addProperty("version", 2);
        token.addProperty("authorizationFingerprint", fingerprint + "|created_at=" + System.currentTimeMillis() / 1000);
        token.addProperty("configUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/braintree/merchants/" + data.braintreeMerchantId
                + "/client_api/v1/configuration");
        return replyOf("paypalToken", new JsonPrimitive(Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8))));
    }

    /** Braintree settles no nonce here: the order stays unpaid. */
    private synchronized Platform.Reply paypalServerPay(JsonObject body) throws Platform.Refused {
        sync();
        order(body, user(body));
        throw new Platform.Refused(ERR_NOT_PAID);
    }

    /** status "1" once the order is paid, else "0". */
    private synchronized Platform.Reply queryOrder(JsonObject body) throws Platform.Refused {
        sync();
        Order order = order(body, user(body));
        return replyOf("status", new JsonPrimitive(order.paid ? "1" : "0"));
    }

    /*------------------------------ plans of the devices ------------------------------*/

    /** The device's plan: 1204 without one, 1200 once its clips are gone too. */
    private synchronized Platform.Reply getCloudSetMenuInfo(JsonObject body) throws Platform.Refused {
        sync();
        Platform.Device device = device(body, user(body));
        Plan plan = usablePlan(device.id);
        return replyOf("menuInfo", plan.menuInfo());
    }

    private synchronized Platform.Reply getCloudCurrentService(JsonObject body) throws Platform.Refused {
        sync();
        Platform.Device device = device(body, user(body));
        Plan plan = currentPlan(device.id);
        if (plan == null) {
            throw new Platform.Refused(ERR_NOT_BOUGHT);
        }
        return replyOf("menuInfo", plan.menuInfo());
    }

    /** Every plan the device had, oldest first. */
    private synchronized Platform.Reply getCloudstoreService(JsonObject body) throws Platform.Refused {
        sync();
        Platform.Device device = device(body, user(body));
        JsonArray list = new JsonArray();
        for (Plan plan : plans.getOrDefault(device.id, new ArrayList<>())) {
            list.add(plan.menuInfo());
        }
        return replyOf("menuInfos", list);
    }

    /** Each listed device the user sees, with its current plan (none when it never had one). */
    private synchronized Platform.Reply getAllDevicesSetMenuInfo(JsonObject body) throws Platform.Refused {
        sync();
        String user = user(body);
        JsonArray list = new JsonArray();
        if (body.has("DeviceIdList") && body.get("DeviceIdList").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("DeviceIdList")) {
                Platform.Device device = deviceNamed(id.getAsString());
                if (device != null && device.visibleTo(user)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("deviceId", device.id);
                    entry.addProperty("deviceName", device.name);
                    entry.addProperty("devCap", device.cap);
                    Plan plan = currentPlan(device.id);
                    if (plan != null) {
                        entry.add("cloudSetMenuInfo", plan.menuInfo());
                    }
                    list.add(entry);
                }
            }
        }
        return replyOf("deviceList", list);
    }

    /** The user's devices whose plan was moved to another device. */
    private synchronized Platform.Reply getUserForceDev(JsonObject body) throws Platform.Refused {
        sync();
        String user = user(body);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Plan>> entry : plans.entrySet()) {
            Platform.Device device = deviceNamed(entry.getKey());
            Plan plan = currentPlan(entry.getKey());
            if (device != null && user.equals(device.owner) && plan != null && plan.movedTo != null) {
                JsonObject item = new JsonObject();
                item.addProperty("DevId", device.id);
                item.addProperty("DevName", device.name);
                item.addProperty("DevCap", device.cap);
                list.add(item);
            }
        }
        return Platform.listReply(body, "ForceDevList", list);
    }

    /** Moves the device's plan in service to another own device without one; the first keeps it as moved ("7"). */
    private synchronized Platform.Reply transferCloudService(JsonObject body) throws Platform.Refused {
        sync();
        String user = user(body);
        Platform.Device from = ownDevice(body, user);
        Platform.Device to = deviceNamed(Platform.str(body, "ToDeviceId"));
        if (to == null || !user.equals(to.owner)) {
            throw new Platform.Refused(Platform.ERR_NO_DEVICE);
        }
        Plan plan = currentPlan(from.id);
        long now = System.currentTimeMillis() / 1000;
        Plan target = currentPlan(to.id);
        if (plan == null || plan.movedTo != null || !plan.inService(now) || (target != null && target.inService(now) && target.movedTo == null)) {
            throw new Platform.Refused(ERR_NOT_BOUGHT);
        }
        plan.movedTo = to.id;
        Plan moved = new Plan(to.id, plan.sale, plan.start);
        plans.computeIfAbsent(to.id, k -> new ArrayList<>()).add(moved);
        return new Platform.Reply(Platform.OK, new JsonObject());
    }

    /** The sub-devices a device recorded to the cloud. */
    private synchronized Platform.Reply getSubDevListRecord(JsonObject body) throws Platform.Refused {
        sync();
        Platform.Device device = device(body, user(body));
        JsonArray list = new JsonArray();
        for (Platform.SubDevice sub : device.subDevices) {
            JsonObject item = new JsonObject();
            item.addProperty("SubDevId", sub.subId);
            item.addProperty("ChanName", sub.chanName);
            list.add(item);
        }
        JsonObject reply = Platform.deviceBody(body, device.id);
        reply.addProperty("DeviceName", device.name);
        reply.add("SubDevList", list);
        return new Platform.Reply(Platform.OK, reply);
    }

    /*------------------------------ the clips ------------------------------*/

    /** The store's endpoint and new temporary credentials, for a device whose clips the user may see. */
    private synchronized Platform.Reply getCloudOssInfo(JsonObject body) throws Platform.Refused {
        sync();
        usablePlan(device(body, user(body)).id);
        CloudStorage.Credentials credentials = CloudStorage.get().issue(data.ossSeconds);
        JsonObject info = new JsonObject();
        info.addProperty("key", credentials.keyId);
        info.addProperty("secret", credentials.secret);
        info.addProperty("token", credentials.token);
        info.addProperty("endPoint", CloudStorage.get().endpoint());
        info.addProperty("durationSeconds", data.ossSeconds);
        return replyOf("ossInfo", info);
    }

    /**
     * The device's clips kept by its plan that overlap StartTime..EndTime, oldest first: the alarm
     * clips; to play, from StartTime on up to EndTime or Count of them; with FaceId, those in which
     * the camera recognised the face.
     */
    private synchronized Platform.Reply clipList(JsonObject body) throws Platform.Refused {
        sync();
        String id = Platform.str(body, "DeviceId");
        Plan plan = usablePlan(device(body, user(body)).id);
        String faceId = Platform.str(body, "FaceId");
        long from = body.get("StartTime").getAsLong();
        long to = body.has("EndTime") ? body.get("EndTime").getAsLong() : Long.MAX_VALUE;
        int count = body.has("Count") ? body.get("Count").getAsInt() : Integer.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (Clip clip : clipsOf(id).values()) {
            if (list.size() < count && plan.keeps(clip) && (faceId == null || clip.faces.contains(faceId)) && clip.end > from && clip.start < to) {
                list.add(clip.json(data.bucket));
            }
        }
        return replyOf("list", list);
    }

    /*------------------------------ helpers ------------------------------*/

    /** A reply whose body is this one member. */
    private static Platform.Reply replyOf(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return new Platform.Reply(Platform.OK, reply);
    }

    /** The user of the request's session (the platform's state is read under its lock). */
    private String user(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            return platform.user(body);
        }
    }

    private Platform.Device deviceNamed(String id) {
        synchronized (platform) {
            return platform.devices.get(id);
        }
    }

    /** The plan whose clips the device's user may see now: refused 1204 without one, 1200 once it has run out. */
    private Plan usablePlan(String deviceId) throws Platform.Refused {
        Plan plan = currentPlan(deviceId);
        if (plan == null || plan.movedTo != null) {
            throw new Platform.Refused(ERR_NOT_BOUGHT);
        }
        if (System.currentTimeMillis() / 1000 >= plan.dataExpired()) {
            throw new Platform.Refused(ERR_EXPIRED);
        }
        return plan;
    }

    private Plan currentPlan(String deviceId) {
        List<Plan> list = plans.get(deviceId);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private TreeMap<Long, Clip> clipsOf(String id) {
        return clips.computeIfAbsent(id, k -> new TreeMap<>());
    }

    /** The request's DeviceId (the device of a "deviceId/subId"), when the user may reach it. */
    private Platform.Device device(JsonObject body, String user) throws Platform.Refused {
        String id = Platform.str(body, "DeviceId");
        Platform.Device device = id == null ? null : deviceNamed(id.split("/")[0]);
        if (device == null || !device.visibleTo(user)) {
            throw new Platform.Refused(Platform.ERR_NO_DEVICE);
        }
        return device;
    }

    private Platform.Device ownDevice(JsonObject body, String user) throws Platform.Refused {
        Platform.Device device = device(body, user);
        if (!user.equals(device.owner)) {
            throw new Platform.Refused(Platform.ERR_NO_DEVICE);
        }
        return device;
    }

    private Order order(JsonObject body, String user) throws Platform.Refused {
        Order order = orders.get(Platform.str(body, "OrderNo"));
        if (order == null || !order.user.equals(user)) {
            throw new Platform.Refused(ERR_NO_ORDER);
        }
        return order;
    }

    private Package plan(String planId) {
        for (Package sale : data.plans) {
            if (sale.planId.equals(planId)) {
                return sale;
            }
        }
        return null;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String readData() {
        String path = System.getProperty(DATA_PROPERTY);
        try {
            if (path != null && !path.isEmpty()) {
                return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            }
            try (InputStream in = PlatformCloud.class.getClassLoader().getResourceAsStream("standin/cloud.json")) {
                return in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("standin cloud data: " + e.getMessage(), e);
        }
    }

    /** One plan of a device; times in epoch seconds. */
    private final class Plan {
        final String deviceId;
        final Package sale;
        final long start;
        final long end;
        /** The device the plan was moved to, or null. */
        String movedTo;

        Plan(String deviceId, Package sale, long start) {
            this.deviceId = deviceId;
            this.sale = sale;
            this.start = start;
            this.end = start + Long.parseLong(sale.serviceLife) * DAY;
        }

        int dataLife() {
            return Integer.parseInt(sale.dataLife);
        }

        boolean inService(long now) {
            return now >= start && now < end;
        }

        /** The clips are kept dataLife days after the service ends. */
        long dataExpired() {
            return end + dataLife() * DAY;
        }

        /** A clip of the plan's time that is not older than dataLife days. */
        boolean keeps(Clip clip) {
            long now = System.currentTimeMillis() / 1000;
            return clip.start >= start && clip.start < end && clip.end > now - (dataLife() + 1) * DAY;
        }

        /** "1" in service, "0" past its end, "7" moved to another device. */
        String status() {
            if (movedTo != null) {
                return "7";
            }
            return inService(System.currentTimeMillis() / 1000) ? "1" : "0";
        }

        JsonObject menuInfo() {
            JsonObject info = new JsonObject();
            info.addProperty("deviceId", deviceId);
            info.addProperty("status", status());
            info.addProperty("dateLife", dataLife());
            info.addProperty("startTime", String.valueOf(start));
            info.addProperty("preinvalidTime", String.valueOf(end));
            info.addProperty("dataExpiredTime", String.valueOf(dataExpired()));
            info.addProperty("serviceStartTime", start);
            info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            return info;
        }
    }

    private static final class Clip {
        final long start;
        final long end;
        final int alarmType;
        final String key;
        final String picKey;
        /** The platform ids of the faces the camera recognised in it. */
        final Set<String> faces = new HashSet<>();

        Clip(long start, long end, int alarmType, String key, String picKey) {
            this.start = start;
            this.end = end;
            this.alarmType = alarmType;
            this.key = key;
            this.picKey = picKey;
        }

        JsonObject json(String bucket) {
            JsonObject item = new JsonObject();
            item.addProperty("startTime", start);
            item.addProperty("endTime", end);
            item.addProperty("bucket", bucket);
            item.addProperty("key", key);
            item.addProperty("picKey", picKey);
            item.addProperty("alarmType", alarmType);
            return item;
        }
    }

    private static final class Order {
        final String orderNo;
        final String user;
        final String deviceId;
        final String planId;
        final String count;
        final String total;
        boolean paid;

        Order(String orderNo, String user, String deviceId, String planId, String count, String total) {
            this.orderNo = orderNo;
            this.user = user;
            this.deviceId = deviceId;
            this.planId = planId;
            this.count = count;
            this.total = total;
        }
    }

    /*------------------------------ the data file ------------------------------*/

    /** A plan on sale, as the app reads it (PackageInfo). */
    static final class Package {
        String planId;
        String price;
        String originalPrice;
        String dataLife;
        String serviceLife;
    }

    static final class Data {
        List<Package> plans = new ArrayList<>();
        String bucket = "cloud-clips";
        int ossSeconds = 3600;
        int clipSeconds = 20;
        String weixinAppId = "wx0000000000000000";
        String weixinPartnerId = "1000000000";
        String alipayAppId = "2000000000000000";
        String braintreeMerchantId = "standin";
    }
}
