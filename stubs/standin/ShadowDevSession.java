/*
 * Stand-in for the native device library behind com.obravia.platform.device.jni.DevSession (the
 * direct P2P / TCP link to one camera), as a Robolectric shadow registered in
 * robolectric.properties. It links the session to the camera stand-in (Cameras) and answers as the
 * library does, from its own threads, through DevSession.EventCallBack (event codes: 1 connect
 * with status 0 / 11 lost / -1 failed, 2 start video, 9 start talk, 10 talk file sent, 26
 * download, 135 local store, 140 day event list) and DevSession.StreamCallBack (frames: a 32-byte
 * little-endian header @0 frameNo, @4 frameType, @8 codeType, @12 frameRate, @16 timestamp,
 * @20 short width, @22 short height, @24 reserved, @28 dataSize, then a YUV420 picture of
 * width*height*3/2 bytes or 16-bit 8 kHz PCM sound). Live frames carry the camera's codeType (11
 * H.264, 13 H.265). Start/stop talk open and close the camera's talk channel, which counts the
 * talk sound it is sent.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obravia.platform.device.jni.DevSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@Implements(value = DevSession.class, isInAndroidSdk = false)
public class ShadowDevSession {

    static final int EVENT_CONNECT = 1;
    static final int EVENT_START_VIDEO = 2;
    static final int EVENT_START_TALK = 9;
    static final int EVENT_TALK_FILE = 10;
    static final int EVENT_DOWNLOAD = 26;
    static final int EVENT_LOCAL_STORE = 135;
    static final int EVENT_DAY_EVENTS = 140;

    static final int STREAM_LIVE = 2;
    static final int STREAM_TF = 4;

    static final int FRAME_KEY = 1;
    static final int FRAME_VIDEO = 2;
    static final int FRAME_AUDIO = 50;
    static final int FRAME_TF = 11;
    static final int FRAME_TF_KEY = 12;
    static final int FRAME_TF_END = 13;
    static final int CODE_LIVE = 11;
    static final int CODE_TF = 12;

    static final int HEADER = 32;
    static final int WIDTH = 64;
    static final int HEIGHT = 36;
    static final int FPS = 10;
    /** 100 ms of 8 kHz 16-bit mono sound per video frame. */
    static final int AUDIO_BYTES = 1600;

    /** How long an unreachable camera keeps a connect waiting before it fails. */
    static final int CONNECT_TIMEOUT_MS = 2000;

    /** The library's callback threads. */
    private static final ScheduledExecutorService NET = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "devsession-net");
        t.setDaemon(true);
        return t;
    });

    @RealObject
    private DevSession real;

    private Camera camera;
    private int connType;
    /** Bumped on every connect and close; a late callback of an older link is dropped. */
    private int generation;
    private int quality;
    private volatile boolean paused;
    private final Map<Integer, Streamer> streams = new ConcurrentHashMap<>();
    private volatile Thread download;
    private final Camera.Link link = new Camera.Link() {
        @Override
        public void lost() {
            int g;
            synchronized (ShadowDevSession.this) {
                closeLink();
                g = generation;
            }
            event(g, 0, EVENT_CONNECT, 11, null, 0);
        }
    };

    @Implementation
    protected static int NativeInit(int isBmpWindow) {
        return 0;
    }

    @Implementation
    protected static int NativeDebugEnable(boolean enable) {
        return 0;
    }

    @Implementation
    protected static int NativeSetTransportProType(int type, String ip) {
        return 0;
    }

    /**
     * The last argument is the connection type asked for. A camera that is online answers status
     * 0; one that cannot be reached fails after the connect timeout.
     */
    @Implementation
    protected synchronized int NativeConnect(String deviceId, String username, String password, int connectType, int svrPort, int objPort) {
        closeLink();
        connType = objPort;
        Camera target = Cameras.get().camera(sessionDeviceId());
        int g = generation;
        if (target != null && target.isOnline()) {
            camera = target;
            camera.attach(link);
            event(g, 0, EVENT_CONNECT, 0, null, 100);
        } else {
            event(g, 0, EVENT_CONNECT, -1, null, CONNECT_TIMEOUT_MS);
        }
        return 0;
    }

    @Implementation
    protected synchronized int NativeCloseConnect() {
        closeLink();
        return 0;
    }

    @Implementation
    protected synchronized int NativeReleaseSession() {
        closeLink();
        return 0;
    }

    @Implementation
    protected int NativeSetClientType(int devChn, int clientType) {
        return 0;
    }

    /** 0 is the HD picture; any other quality halves it. */
    @Implementation
    protected synchronized int NativeSetStreamQuailty(int devChn, int type) {
        quality = type;
        return 0;
    }

    /**
     * streamAddr carries the stream password, which the camera checks. Type 2 streams live
     * pictures and sound at once; type 4 (SD card) waits for NativeSetLocalStoreCfg to say what
     * to play.
     */
    @Implementation
    protected synchronized int NativeOpenStream(int devChn, String streamAddr, int streamHandle, int streamType, int streamIdx, int channel) {
        if (camera == null || !camera.isOnline()) return -1;
        String psw = camera.getStreamPassword();
        if (!psw.isEmpty() && !psw.equals(streamAddr)) return -1;
        Streamer old = streams.remove(streamType);
        if (old != null) old.interrupt();
        Streamer s = new Streamer(generation, devChn, streamType);
        streams.put(streamType, s);
        event(generation, devChn, EVENT_START_VIDEO, 0, null, 0);
        if (streamType == STREAM_LIVE) s.start();
        return 0;
    }

    @Implementation
    protected int NativeCloseStream(int devChn, int channel, int streamType) {
        Streamer s = streams.remove(streamType);
        if (s != null) s.interrupt();
        return 0;
    }

    /** A second argument of 1 holds the frames back (the app's cache is full), 0 lets them go. */
    @Implementation
    protected int NativePasueRecvStream(int streamHandle, int chn) {
        paused = chn == 1;
        return 0;
    }

    /**
     * Plays recordings on the open SD-card stream: c_type (enable) 0 one picture of the recording
     * at start (a preview), 1 from start on to the last recording, 2 a clip of localstoreNum
     * seconds from start. Answers event 135 {utctime, c_type}.
     */
    @Implementation
    protected synchronized int NativeSetLocalStoreCfg(int streamHandle, int recCount, int enable, int localstoreNum, String localStoreDir, String storeName, int iInterval) {
        Streamer tf = streams.get(STREAM_TF);
        long start = recCount & 0xffffffffL;
        int code = tf != null && camera != null && camera.recordAt(start) != null ? 0 : -1;
        JsonObject json = new JsonObject();
        json.addProperty("utctime", start);
        json.addProperty("c_type", enable);
        event(generation, 0, EVENT_LOCAL_STORE, code, json.toString(), 0);
        if (code == 0) {
            Streamer play = new Streamer(generation, tf.channel, STREAM_TF);
            play.from = start;
            play.to = enable == 2 ? start + localstoreNum : Long.MAX_VALUE;
            play.preview = enable == 0;
            tf.interrupt();
            streams.put(STREAM_TF, play);
            play.start();
        }
        return 0;
    }

    @Implementation
    protected int NativeSetLocalStoreStop(int streamHandle) {
        Streamer tf = streams.get(STREAM_TF);
        if (tf != null && tf.isAlive()) tf.interrupt();
        return 0;
    }

    /** Recordings of the day that begins at cmd (UTC seconds), as event 140. */
    @Implementation
    protected synchronized int NativeGetRecDayEventList(int devChn, int cmd, int streamType) {
        if (camera == null) return -1;
        long dayStart = cmd & 0xffffffffL;
        JsonArray list = new JsonArray();
        boolean sd = camera.sdCard().get("a_sd_status").getAsInt() >= 0;
        for (Camera.Record r : camera.records()) {
            if (r.start >= dayStart && r.start < dayStart + 24 * 3600) {
                JsonObject item = new JsonObject();
                item.addProperty("start_time", r.start);
                item.addProperty("end_time", r.end);
                item.addProperty("type", r.alarmType());
                list.add(item);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("result", sd ? 0 : -1);
        json.addProperty("total_num", list.size());
        json.add("day_event_list", list);
        event(generation, devChn, EVENT_DAY_EVENTS, sd ? 0 : -1, json.toString(), 0);
        return 0;
    }

    @Implementation
    protected synchronized int NativeStartTalk(int devChn, String address) {
        if (camera == null) return -1;
        camera.setTalkOpen(true);
        event(generation, devChn, EVENT_START_TALK, 0, null, 0);
        return 0;
    }

    @Implementation
    protected synchronized int NativeStopTalk(int devChn) {
        if (camera != null) camera.setTalkOpen(false);
        return 0;
    }

    @Implementation
    protected synchronized int NativeSendTalkData(int devChn, int msecond, int size, int dataSize, byte[] data, int databits) {
        if (camera == null) return -1;
        // the last argument is the byte count of data (DeviceConnection.sendTalkData)
        camera.hear(databits);
        return 0;
    }

    /** The camera plays the sound file (16-bit 8 kHz) and reports event 10 when it is done. */
    @Implementation
    protected synchronized int NativeSendTalkFile(int devChn, String filePath, int channel) {
        if (camera == null) return -1;
        File file = new File(filePath);
        long ms = file.length() * 1000 / 16000;
        event(generation, devChn, EVENT_TALK_FILE, file.isFile() ? 0 : -1, null, (int) Math.min(ms, 5000));
        return 0;
    }

    /**
     * Copies a recording (frames, one a second) or its picture (JPEG) from the SD card to
     * localFile, reporting event 26: {status 4, progress = size}, then {status 5, progress =
     * percent} as it goes, then {status 0, progress 100}; a failure or cancel ends with status -1.
     */
    @Implementation
    protected synchronized int NativeDownloadFile(final int devChn, final String remoteFile, final String localFile) {
        if (camera == null) return -1;
        final Camera.Record record = camera.findRecord(remoteFile);
        final boolean picture = remoteFile.endsWith(".jpg");
        final int g = generation;
        Thread t = new Thread("devsession-download") {
            @Override
            public void run() {
                if (record == null) {
                    download(g, devChn, -1, 0);
                    return;
                }
                byte[] bytes = picture ? jpeg(record) : recordFile(record);
                download(g, devChn, 4, bytes.length);
                int chunk = Math.max(1, bytes.length / 10);
                try (OutputStream out = new FileOutputStream(localFile)) {
                    for (int off = 0; off < bytes.length; off += chunk) {
                        if (isInterrupted()) {
                            download(g, devChn, -1, off * 100 / bytes.length);
                            return;
                        }
                        out.write(bytes, off, Math.min(chunk, bytes.length - off));
                        download(g, devChn, 5, Math.min(100, (off + chunk) * 100 / bytes.length));
                        Thread.sleep(100);
                    }
                } catch (IOException | InterruptedException e) {
                    download(g, devChn, -1, 0);
                    return;
                }
                download(g, devChn, 0, 100);
            }
        };
        download = t;
        t.setDaemon(true);
        t.start();
        return 0;
    }

    @Implementation
    protected int NativeCancelDownloadFile(int devChn) {
        Thread t = download;
        if (t != null) t.interrupt();
        return 0;
    }

    // ---- link ----

    private String sessionDeviceId() {
        try {
            Field f = DevSession.class.getDeclaredField("deviceID");
            f.setAccessible(true);
            return (String) f.get(real);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops everything this session has running; callbacks of the old link are dropped. */
    private void closeLink() {
        generation++;
        for (Streamer s : streams.values()) s.interrupt();
        streams.clear();
        Thread t = download;
        if (t != null) t.interrupt();
        if (camera != null) {
            camera.setTalkOpen(false);
            camera.detach(link);
        }
        camera = null;
        paused = false;
    }

    private synchronized boolean current(int g) {
        return g == generation;
    }

    private void event(final int g, final int chn, final int type, final int code, final String json, int delayMs) {
        NET.schedule(new Runnable() {
            @Override
            public void run() {
                if (current(g)) {
                    real.EventCallBack(chn, type, code, connType, json);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void download(int g, int chn, int status, int progress) {
        if (!current(g)) return;
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("progress", progress);
        real.EventCallBack(chn, EVENT_DOWNLOAD, status < 0 ? -1 : 0, connType, json.toString());
    }

    // ---- pictures ----

    /** Frame header and payload, little-endian. */
    static byte[] frame(int no, int type, int codeType, int timestamp, int width, int height, byte[] payload) {
        byte[] f = new byte[HEADER + payload.length];
        putInt(f, 0, no);
        putInt(f, 4, type);
        putInt(f, 8, codeType);
        putInt(f, 12, FPS);
        putInt(f, 16, timestamp);
        f[20] = (byte) width;
        f[21] = (byte) (width >> 8);
        f[22] = (byte) height;
        f[23] = (byte) (height >> 8);
        putInt(f, 24, 0);
        putInt(f, 28, payload.length);
        System.arraycopy(payload, 0, f, HEADER, payload.length);
        return f;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    /** A YUV420 picture: bars that move one step a frame, over a grey that follows the time. */
    static byte[] picture(int width, int height, int step, int shade) {
        byte[] yuv = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                yuv[y * width + x] = (byte) (((x + step) / 8) % 2 == 0 ? 200 : shade);
            }
        }
        for (int i = width * height; i < yuv.length; i++) yuv[i] = (byte) 128;
        return yuv;
    }

    /** Sound of a 440 Hz tone, 16-bit little-endian, continuing from frame to frame. */
    static byte[] sound(int frameNo) {
        byte[] pcm = new byte[AUDIO_BYTES];
        for (int i = 0; i < AUDIO_BYTES / 2; i++) {
            double t = (frameNo * (AUDIO_BYTES / 2) + i) / 8000.0;
            short v = (short) (3000 * Math.sin(2 * Math.PI * 440 * t));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    /** A downloaded recording: one key frame a second of the recording, then the end frame. */
    static byte[] recordFile(Camera.Record r) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 0;
        for (long t = r.start; t < r.end; t++, n++) {
            byte[] f = frame(n, FRAME_TF_KEY, CODE_TF, (int) t, WIDTH, HEIGHT, picture(WIDTH, HEIGHT, n, (int) (t % 100)));
            out.write(f, 0, f.length);
        }
        byte[] end = frame(n, FRAME_TF_END, CODE_TF, (int) r.end, WIDTH, HEIGHT, new byte[0]);
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    /** The alarm picture of a recording, as JPEG. */
    static byte[] jpeg(Camera.Record r) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int v = (x / 8) % 2 == 0 ? 200 : (int) (r.start % 100);
                image.setRGB(x, y, v << 16 | v << 8 | v);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Size of a recording's file as the day list gives it. */
    static int fileSize(Camera.Record r, boolean picture) {
        if (r == null) return 0;
        return picture ? jpeg(r).length : recordFile(r).length;
    }

    // ---- streams ----

    /**
     * Sends one stream's frames, FPS a second, until closed. Live: pictures (a key frame every
     * FPS frames) each followed by sound. SD card: the recordings from `from` on, one picture a
     * tenth of a second of recording time, then the end frame.
     */
    private class Streamer extends Thread {
        final int gen;
        final int channel;
        final int type;
        final Camera source = camera;
        long from;
        long to = Long.MAX_VALUE;
        boolean preview;

        Streamer(int gen, int channel, int type) {
            super("devsession-stream-" + type);
            setDaemon(true);
            this.gen = gen;
            this.channel = channel;
            this.type = type;
        }

        private boolean send(byte[] f) {
            if (isInterrupted() || !current(gen)) return false;
            real.StreamCallBack(channel, f, f.length);
            return true;
        }

        /** Waits for the next frame; a clip (an end given) goes as fast as the app takes it. */
        private boolean tick() {
            try {
                do {
                    Thread.sleep(to == Long.MAX_VALUE ? 1000 / FPS : 1);
                } while (paused && !isInterrupted());
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }

        @Override
        public void run() {
            if (type == STREAM_LIVE) live();
            else playback();
        }

        private void live() {
            long t0 = System.currentTimeMillis();
            for (int n = 0; ; n++) {
                int w;
                int h;
                synchronized (ShadowDevSession.this) {
                    w = quality == 0 ? WIDTH : WIDTH / 2;
                    h = quality == 0 ? HEIGHT : HEIGHT / 2;
                }
                int ts = (int) (System.currentTimeMillis() - t0);
                int code = source.liveCodeType();
                if (!send(frame(n, n % FPS == 0 ? FRAME_KEY : FRAME_VIDEO, code, ts, w, h, picture(w, h, n, 60)))) return;
                if (!send(frame(n, FRAME_AUDIO, code, ts, 0, 0, sound(n)))) return;
                if (!tick()) return;
            }
        }

        private void playback() {
            int n = 0;
            long t = from;
            for (Camera.Record r : source.records()) {
                if (r.end <= t || r.start > to) continue;
                for (long s = Math.max(r.start, t) * FPS; s < Math.min(r.end, to) * FPS; s++, n++) {
                    int second = (int) (s / FPS);
                    int kind = n % FPS == 0 ? FRAME_TF_KEY : FRAME_TF;
                    if (!send(frame(n, kind, CODE_TF, second, WIDTH, HEIGHT, picture(WIDTH, HEIGHT, n, second % 100)))) return;
                    if (preview) break;
                    if (!tick()) return;
                }
                t = r.end;
                if (preview) break;
            }
            send(frame(n, FRAME_TF_END, CODE_TF, (int) t, WIDTH, HEIGHT, new byte[0]));
        }
    }
}
