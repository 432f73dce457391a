/*
 * Stand-in for the media server that serves the VR demo clips (VrDemoActivity downloads them over
 * HTTP). It runs on this machine, at 127.0.0.1 on a free port; the stand-in platform, as it loads
 * its data, sets VrDemoActivity.DEMO_BASE_URL_PROPERTY to url(), so the app fetches from it. Each
 * clip is a file of frames in the camera's header format (ShadowDevSession.frame): two seconds at
 * FPS pictures a second, a key frame each second; VR-360 pictures are 96 x 96, VR-180 ones
 * 128 x 72. Other paths are answered 404.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class DemoClips {

    public static final String CLIP_360 = "/H264/kk_stream_chn0_5.h264";
    public static final String CLIP_180 = "/H264/stream_chn0_1.h264";
    public static final int WIDTH_360 = 96;
    public static final int HEIGHT_360 = 96;
    public static final int WIDTH_180 = 128;
    public static final int HEIGHT_180 = 72;

    private static ServerSocket server;
    private static final AtomicInteger served = new AtomicInteger();

    private DemoClips() {
    }

    /** Starts the server on first use; its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String url() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(DemoClips::serve, "standin-demo-clips");
            t.setDaemon(true);
            t.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** How many clips were sent. */
    public static int served() {
        return served.get();
    }

    /** The clip at that path, or null. */
    static byte[] clip(String path) {
        if (CLIP_360.equals(path)) return clip(WIDTH_360, HEIGHT_360);
        if (CLIP_180.equals(path)) return clip(WIDTH_180, HEIGHT_180);
        return null;
    }

    private static byte[] clip(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n = 0; n < 2 * ShadowDevSession.FPS; n++) {
            int type = n % ShadowDevSession.FPS == 0 ? ShadowDevSession.FRAME_KEY : ShadowDevSession.FRAME_VIDEO;
            byte[] f = ShadowDevSession.frame(n, type, ShadowDevSession.CODE_LIVE, n * 1000 / ShadowDevSession.FPS,
                    width, height, ShadowDevSession.picture(width, height, n, 90));
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    private static void serve() {
        while (true) {
            try (Socket socket = server.accept()) {
                answer(socket);
            } catch (IOException e) {
                // the client went away; wait for the next one
            }
        }
    }

    /** Answers one GET (the request line's path) and closes the connection. */
    private static void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) break;
        }
        String[] line = head.toString().split("\r\n", 2)[0].split(" ");
        byte[] body = line.length > 1 && "GET".equals(line[0]) ? clip(line[1]) : null;
        OutputStream out = socket.getOutputStream();
        if (body == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            served.incrementAndGet();
        }
        out.flush();
    }
}
