/*
 * Exercises AvDecoder through its decode callback. The constructor registers a callback that logs
 * each decoded frame as "TYPE widthxheight size" and keeps the last audio payload. Tests poll that
 * log with waitFor because results arrive after decodeFrame returns. startLive runs the setup
 * calls in the order a session uses: init, frame type, cache mode, then start. lanFrame builds
 * input as the LAN player does, a FrameHeader followed by the payload.
 */
package codec;

import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import frames.FrameHeader;

/** The decoder wrapper's states, and the frame header the LAN player writes for it. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    /**
     * JUnit creates a new instance of this class for every test, so each test gets its own
     * decoder, which tearDown releases.
     */
    private final AvDecoder decoder = new AvDecoder();
    /** "TYPE widthxheight size" of each decoded frame. */
    private final List<String> decoded = new CopyOnWriteArrayList<>();
    /**
     * volatile because the callback may write it on the decoder's thread while the test thread
     * reads it after waitFor.
     */
    private volatile byte[] lastSound;

    public CodecTest() {
        // For audio, width and height are logged as 0x0. The size logged is the decoded length,
        // not the input length: a three-byte H.264 payload at 320x180 logs 86400.
        decoder.setOnDecCallBack((type, data, size, width, height, frameNo, frameRate, timestamp, reserved, aiInfo) -> {
            decoded.add(type + " " + width + "x" + height + " " + size);
            if (type == FrameType.AUDIO) {
                lastSound = data;
            }
        });
    }

    @After
    public void tearDown() {
        decoder.release();
    }

    /**
     * start succeeds only after init. Before init it returns -1, as the first test checks.
     */
    private void startLive() {
        decoder.init();
        decoder.setFrameType(FrameType.YUV420);
        decoder.setCacheMode(CacheMode.StreamCache, 10, 200 * 1024);
        decoder.start(100);
    }

    /** A LAN frame as LanDevicePlayAcitity hands it on: FrameHeader, then the payload. */
    private static byte[] lanFrame(AvType type, boolean key, byte[] payload, int width, int height) {
        AvFrame frame = new AvFrame();
        frame.nAVType = type;
        frame.nIFrame = key;
        frame.data = payload;
        frame.dataLen = payload.length;
        frame.dwFrameRate = 15;
        // The picture size is passed to FrameHeader.build separately from the frame, and the
        // decoder reports that size, not anything derived from the payload.
        byte[] header = FrameHeader.build(frame, width, height);
        byte[] buffer = new byte[header.length + payload.length];
        System.arraycopy(header, 0, buffer, 0, header.length);
        System.arraycopy(payload, 0, buffer, header.length, payload.length);
        return buffer;
    }

    @Test
    public void aDecoderDecodesOnlyBetweenInitAndReleaseAndKeepsItsCallbacks() {
        byte[] picture = lanFrame(AvType.VIDEO_H264, true, new byte[]{1, 2, 3}, 320, 180);
        // Before init, both decodeFrame and start return -1.
        assertEquals(-1, decoder.decodeFrame(picture, picture.length, 1));
        assertEquals(-1, decoder.start(100));

        startLive();
        assertEquals(0, decoder.decodeFrame(picture, picture.length, 1));
        // 86400 is the YUV420 size of a 320x180 picture: 320 * 180 * 3 / 2.
        waitFor("the picture", () -> decoded.contains("YUV420 320x180 86400"));

        decoder.stop();
        decoder.release();
        // After release, decodeFrame is refused again with -1.
        assertEquals(-1, decoder.decodeFrame(picture, picture.length, 1));

        // Clearing the log means the second wait can only pass on the second session's frame. This
        // shows that the callback set in the constructor still works after release and a new init.
        decoded.clear();
        startLive();
        decoder.decodeFrame(picture, picture.length, 1);
        waitFor("the picture of the second session", () -> decoded.contains("YUV420 320x180 86400"));
    }

    @Test
    public void theLanHeaderCarriesThePictureSizeAndMarksSound() {
        startLive();
        byte[] sound = {10, 20, 30, 40, 50, 60};
        byte[] picture = lanFrame(AvType.VIDEO_H265, false, new byte[]{9}, 1280, 720);
        byte[] audio = lanFrame(AvType.AUDIO_G711A, false, sound, 1280, 720);
        decoder.decodeFrame(picture, picture.length, 1);
        decoder.decodeFrame(audio, audio.length, 1);

        // Frames come back in input order, and a non-key H.265 frame still decodes. The picture
        // logs 1280 * 720 * 3 / 2 = 1382400 bytes. The G711A frame logs as AUDIO with no picture
        // size and six bytes, and those six bytes match the sound that was sent.
        waitFor("both frames", () -> decoded.size() == 2);
        assertEquals("YUV420 1280x720 1382400", decoded.get(0));
        assertEquals("AUDIO 0x0 6", decoded.get(1));
        assertArrayEquals(sound, lastSound);
    }
}
