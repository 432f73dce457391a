/*
 * Stand-in for the cameras' side of being set up and of the LAN, and for the Wi-Fi around the
 * phone:
 * - A camera that waits to be set up ("pairing": reset, not yet on any Wi-Fi) gets the home Wi-Fi
 *   in one of three ways: it hears the smart-config datagrams (the android.goscam.smartconn
 *   stand-in sends JSON {usr, uid, ssid, pwd, ...} to 127.0.0.1 and waits for the answer
 *   {"uid","ip","ybind"}), it reads the QR code the phone shows (look(): the version-1
 *   text {"ver":1,"uid","ssid","pwd"} of QRCodec, or the six lines app\nssid\npwd\nbindToken\n
 *   server\n0 that carry a bind token), or the phone joins its hotspot and sends the Wi-Fi over
 *   the LAN link (ShadowLanSession's NativeSetWifiInfo). It then joins that Wi-Fi when the
 *   password is right (else it stays waiting and notes the refusal) and comes online on the
 *   platform (Cameras.setOnline), where the app can bind it (PlatformBind).
 * - Cameras that are online on the network the phone is on announce themselves on the LAN
 *   (UDP {"uid","ip","tag"} to 127.0.0.1, read by the LanScan stand-in) and answer the LAN
 *   search and LAN links of ShadowLanSession. A camera's network is its Wi-Fi (the a_SSID it
 *   reports) or, when cabled ("wired"), the network of its cable; a "cellular" (4G) camera is on
 *   no LAN. When the phone is on a pairing camera's hotspot, that camera alone is on its LAN.
 * - The Wi-Fi in reach of the phone (the networks of the data file and the hotspots of pairing
 *   cameras), the network the phone is on, and the phone joining one (phoneJoin); when a hotspot
 *   goes away the phone goes back to the network of the data file. The tests' Wi-Fi radio reads
 *   this.
 * Data: standin/lan.json on the class path (src/test/resources): {"networks":[{"ssid","password",
 * "bssid","frequency"}], "phone":{"network","ip","mac"}, "cameras":[{"id","setup":"pairing"|
 * "wired"|"cellular", "network", "hotspot", "label"}]}; each camera is one of cameras.json, and
 * "label" is the text of the QR code on its label.
 * The three UDP ports are this process's own (SmartConnection.configPort/replyPort, LanScan.port
 * are set to free ports when the cameras start), so runs of the app side by side on this machine
 * do not hear one another's cameras.
 */
package standin;

import android.goscam.net.LanScan;
import android.goscam.smartconn.SmartConnection;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CameraLan {

    /** How often a camera on the LAN announces itself. */
    static final int ANNOUNCE_MS = 300;

    private static CameraLan instance;

    public static synchronized CameraLan get() {
        if (instance == null) {
            instance = new CameraLan();
        }
        return instance;
    }

    /** A Wi-Fi network in reach; a hotspot is open (no password). */
    public static final class Network {
        public String ssid;
        public String password;
        public String bssid;
        public int frequency = 2437;
    }

    static final class Phone {
        String network;
        String ip = "127.0.0.1";
        String mac = "02:00:00:00:00:01";
    }

    static final class Setup {
        String id;
        String setup;
        String network;
        String hotspot;
        String label;
    }

    static final class Data {
        List<Network> networks = new ArrayList<>();
        Phone phone = new Phone();
        List<Setup> cameras = new ArrayList<>();
    }

    private Data data;
    /** Pairing cameras that have not joined a Wi-Fi yet. */
    private final Set<String> pairing = new HashSet<>();
    private String phoneNetwork;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private CameraLan() {
        reset();
        DatagramSocket config;
        try {
            config = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            SmartConnection.configPort = config.getLocalPort();
            SmartConnection.replyPort = freePort();
            LanScan.port = freePort();
        } catch (SocketException e) {
            throw new IllegalStateException("standin.CameraLan: no port for smart config: " + e, e);
        }
        daemon("camera-smartconfig", () -> listenForConfig(config));
        daemon("camera-announce", this::announce);
    }

    private static int freePort() throws SocketException {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            return socket.getLocalPort();
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    /** The cameras as the data file sets them up (pairing ones offline and waiting), the phone on its network. */
    public synchronized void reset() {
        try (InputStream in = CameraLan.class.getClassLoader().getResourceAsStream("standin/lan.json")) {
            data = in == null ? new Data() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("standin/lan.json: " + e, e);
        }
        pairing.clear();
        for (Setup setup : data.cameras) {
            if ("pairing".equals(setup.setup)) {
                pairing.add(setup.id);
                Cameras.get().setOnline(setup.id, false);
            }
        }
        phoneNetwork = data.phone.network;
        log.clear();
    }

    /** The text of the QR code on the camera's label. */
    public synchronized String label(String cameraId) {
        Setup setup = setup(cameraId);
        return setup == null ? null : setup.label;
    }

    /** What the camera noted while being set up, oldest first ("joined HomeNet", "refused HomeNet"...). */
    public List<String> heard(String cameraId) {
        List<String> list = new ArrayList<>();
        synchronized (log) {
            for (String entry : log) {
                if (entry.startsWith(cameraId + " ")) {
                    list.add(entry.substring(cameraId.length() + 1));
                }
            }
        }
        return list;
    }

    /*------------------------------ the phone's Wi-Fi ------------------------------*/

    /** The network the phone is on: a hotspot that went away leaves it on its own network again. */
    public synchronized String phoneNetwork() {
        if (!inRange(phoneNetwork)) {
            phoneNetwork = data.phone.network;
        }
        return phoneNetwork;
    }

    public synchronized String phoneIp() {
        return data.phone.ip;
    }

    public synchronized String phoneMac() {
        return data.phone.mac;
    }

    /** The networks the phone sees: those of the data file and the hotspots of pairing cameras. */
    public synchronized List<Network> inRange() {
        List<Network> list = new ArrayList<>(data.networks);
        for (Setup setup : data.cameras) {
            if (setup.hotspot != null && pairing.contains(setup.id)) {
                Network hotspot = new Network();
                hotspot.ssid = setup.hotspot;
                hotspot.bssid = "02:00:00:00:01:0" + data.cameras.indexOf(setup);
                list.add(hotspot);
            }
        }
        return list;
    }

    public synchronized Network network(String ssid) {
        for (Network network : inRange()) {
            if (network.ssid.equals(ssid)) {
                return network;
            }
        }
        return null;
    }

    private boolean inRange(String ssid) {
        return ssid != null && network(ssid) != null;
    }

    /** The phone joins a network in reach, with its password (none for an open hotspot). */
    public synchronized boolean phoneJoin(String ssid, String password) {
        Network network = network(ssid);
        if (network == null || !(network.password == null || network.password.equals(password))) {
            return false;
        }
        phoneNetwork = ssid;
        return true;
    }

    /*------------------------------ the LAN ------------------------------*/

    /** The cameras on the LAN the phone is on. */
    synchronized List<Camera> reachable() {
        List<Camera> list = new ArrayList<>();
        String on = phoneNetwork();
        for (Setup setup : data.cameras) {
            if (on.equals(setup.hotspot) && pairing.contains(setup.id)) {
                list.add(Cameras.get().camera(setup.id));
                return list;
            }
        }
        for (Camera camera : Cameras.get().list()) {
            if (camera.isOnline() && on.equals(networkOf(camera))) {
                list.add(camera);
            }
        }
        return list;
    }

    private String networkOf(Camera camera) {
        Setup setup = setup(camera.id);
        if (setup != null && "cellular".equals(setup.setup)) {
            return null;
        }
        if (setup != null && "wired".equals(setup.setup)) {
            return setup.network;
        }
        return info(camera, "a_SSID");
    }

    /** The camera's address on the LAN. */
    static String address(Camera camera) {
        String ip = info(camera, "a_ip");
        return ip == null ? "127.0.0.1" : ip;
    }

    /** The camera's model. */
    static String type(Camera camera) {
        return info(camera, "a_type");
    }

    /** What the camera's device information (command 816) says under key. */
    static String info(Camera camera, String key) {
        JsonObject request = new JsonObject();
        request.addProperty("CMDType", 816);
        JsonObject reply = camera.answer(request);
        return reply.has(key) && !reply.get(key).isJsonNull() ? reply.get(key).getAsString() : null;
    }

    /** 1 while the camera may be bound (no account holds it on the platform), else 0. */
    static int bindFlag(String cameraId) {
        Platform platform = Platform.get();
        synchronized (platform) {
            Platform.Device device = platform.devices.get(cameraId);
            return device == null || device.owner == null ? 1 : 0;
        }
    }

    private void announce() {
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress to = InetAddress.getLoopbackAddress();
            while (true) {
                for (Camera camera : reachable()) {
                    JsonObject message = new JsonObject();
                    message.addProperty("uid", camera.id);
                    message.addProperty("ip", address(camera));
                    message.addProperty("tag", bindFlag(camera.id));
                    byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, to, LanScan.port));
                }
                Thread.sleep(ANNOUNCE_MS);
            }
        } catch (Exception e) {
            System.err.println("standin.CameraLan: announcements stopped: " + e);
        }
    }

    /*------------------------------ being set up ------------------------------*/

    /**
     * A pairing camera joins the Wi-Fi when the password is right and comes online on the
     * platform; else it keeps waiting. Returns whether it is on that Wi-Fi now.
     */
    synchronized boolean join(String cameraId, String ssid, String password) {
        Camera camera = Cameras.get().camera(cameraId);
        if (camera == null || !pairing.contains(cameraId)) {
            return camera != null && ssid != null && ssid.equals(networkOf(camera));
        }
        Network network = null;
        for (Network candidate : data.networks) {
            if (candidate.ssid.equals(ssid)) {
                network = candidate;
            }
        }
        if (network == null || !(network.password == null ? "" : network.password).equals(password == null ? "" : password)) {
            log.add(cameraId + " refused " + ssid);
            return false;
        }
        JsonObject request = new JsonObject();
        request.addProperty("CMDType", 834);
        request.addProperty("a_SSID", ssid);
        request.addProperty("a_passwd", password);
        camera.answer(request);
        pairing.remove(cameraId);
        Cameras.get().setOnline(cameraId, true);
        log.add(cameraId + " joined " + ssid);
        return true;
    }

    /**
     * The camera looks at a picture (the phone's screen) and reads the QR code in it: a pairing
     * camera joins the Wi-Fi it gives (and binds itself with the token it carries). Returns
     * whether it read a code meant for it.
     */
    public boolean look(String cameraId, Bitmap picture) {
        String text = read(picture);
        if (text == null) {
            return false;
        }
        String[] lines = text.split("\n", -1);
        if (lines.length == 6) {
            if (join(cameraId, lines[1], lines[2])) {
                PlatformBind.bindByToken(lines[3], cameraId);
            }
            return true;
        }
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (!cameraId.equals(Platform.str(json, "uid"))) {
                return false;
            }
            join(cameraId, Platform.str(json, "ssid"), Platform.str(json, "pwd"));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String read(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** Smart config: each pairing camera that hears the phone's datagram joins that Wi-Fi, then answers. */
    private void listenForConfig(DatagramSocket socket) {
        try {
            byte[] buf = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                JsonObject config;
                try {
                    config = JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                String uid = Platform.str(config, "uid");
                List<String> ids;
                synchronized (this) {
                    ids = new ArrayList<>();
                    for (Setup setup : data.cameras) {
                        if ("pairing".equals(setup.setup) && (uid == null || uid.isEmpty() || uid.equals(setup.id))) {
                            ids.add(setup.id);
                        }
                    }
                }
                for (String id : ids) {
                    if (join(id, Platform.str(config, "ssid"), Platform.str(config, "pwd"))) {
                        Camera camera = Cameras.get().camera(id);
                        JsonObject answer = new JsonObject();
                        answer.addProperty("uid", id);
                        answer.addProperty("ip", address(camera));
                        answer.addProperty("ybind", bindFlag(id));
                        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), SmartConnection.replyPort));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("standin.CameraLan: smart config not heard: " + e);
        }
    }

    private Setup setup(String cameraId) {
        for (Setup setup : data.cameras) {
            if (setup.id.equals(cameraId)) {
                return setup;
            }
        }
        return null;
    }
}
