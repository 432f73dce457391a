/*
 * Stand-in for the native platform library behind com.obravia.platform.api.jni.PlatformSession
 * (registered for every run in src/test/resources/robolectric.properties). It answers as the
 * library would, from the in-process platform (Platform), and contacts no address:
 * - NativeNetSendSyn: the reply to the message goes into the buffer and its length is returned;
 *   a server that is down gives its native code (-101, -105, -20004...), a reply longer than the
 *   buffer gives -110;
 * - NativeNetSendPlat (asynchronous): the reply comes later through RecvCallBack;
 * - NativeNetConnect opens the long link: its state (0 connected, 1 failed), the heartbeat replies
 *   of NativeStartHeartBeat and the platform's pushes come through RecvCallBack from the
 *   platform's thread;
 * - NativeGetEncCryptKey is the password transform (MD5 hex), NativeGetDecCryptKey decodes the
 *   key the platform hands out (base64).
 */
package standin;

import com.obravia.platform.api.jni.PlatformSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(value = PlatformSession.class, isInAndroidSdk = false)
public class ShadowPlatformSession {

    @RealObject
    private PlatformSession session;

    private Platform.Link link;

    @Implementation
    protected static int NativeNetInit(String appKey) {
        return 0;
    }

    @Implementation
    protected static int NativeNetUninit() {
        return 0;
    }

    @Implementation
    protected int NativeNetSendSyn(String host, int port, String json, int length, int timeoutMs, String key, int keyLength, int callerId, byte[] out, int outLength) {
        Platform platform = Platform.get();
        int failure = platform.reach(host, port);
        if (failure != 0) {
            return failure;
        }
        byte[] reply = platform.answer(json).getBytes(StandardCharsets.UTF_8);
        if (reply.length > outLength) {
            return -110;
        }
        System.arraycopy(reply, 0, out, 0, reply.length);
        return reply.length;
    }

    @Implementation
    protected int NativeNetSendPlat(int serverType, String address, String json, int timeoutMs) {
        Platform.get().answerLater(json, this::deliver);
        return 0;
    }

    @Implementation
    protected synchronized int NativeNetConnect(String host, int port, int type) {
        if (link != null) {
            link.close();
        }
        link = Platform.get().connect(host, port, this::deliver);
        return 0;
    }

    @Implementation
    protected synchronized int NativeNetClose(int type) {
        if (link != null) {
            link.close();
            link = null;
        }
        return 0;
    }

    @Implementation
    protected synchronized int NativeStartHeartBeat(String heartJson) {
        if (link == null) {
            return -1;
        }
        link.startHeartBeat(heartJson);
        return 0;
    }

    @Implementation
    protected synchronized int NativeStopHeartBeat() {
        if (link != null) {
            link.stopHeartBeat();
        }
        return 0;
    }

    @Implementation
    protected int NativeSetKey(String key, int length) {
        return 0;
    }

    @Implementation
    protected String NativeGetEncCryptKey(String text, int length) {
        return Platform.passwordHash(text);
    }

    @Implementation
    protected String NativeGetDecCryptKey(String text, int length) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    private void deliver(int eventType, int code, String json) {
        session.RecvCallBack(eventType, code, json, 0);
    }
}
