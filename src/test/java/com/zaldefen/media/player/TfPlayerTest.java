/*
 * Feeds TfPlayer frames in the camera's 32-byte little-endian header format through onFrameData
 * and watches the results two ways. The callback overrides in setUp log each event as a string in
 * events, and waitForPicture polls the size the renderer shows. setUp wires a GLFrameSurface, a
 * FrameRenderer and the player together, then calls startVideo before any frame is sent; tearDown
 * releases the player. Each test sends frames in order and then checks the sizes shown and the
 * logged events.
 */
package com.zaldefen.media.player;

import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.play.LiveScreens.frameSize;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obravia.avplayer.surface.GLFrameSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import app.device.model.AvFrame2;
import codec.FrameType;
import codec.RecordEventType;
import render.FrameRenderer;

/** How the player reads the camera's frame headers: stream setup, what it decodes, what it records. */
@RunWith(RobolectricTestRunner.class)
public class TfPlayerTest {

    /**
     * CopyOnWriteArrayList because the player's callbacks may add entries from other threads while
     * the test reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private TfPlayer player;
    private FrameRenderer renderer;
    /**
     * Counts the frames sent in one test. frame writes it into the header as the frame number, and
     * frameNo * 100 as the fifth int.
     */
    private int frameNo;

    @Before
    public void setUp() {
        // Each override logs only the arguments that the assertions look at. For example,
        // onStreamInfo(1, 51, 10) is logged as "stream 1 51 10".
        player = new TfPlayer(1) {
            @Override
            public void onResolutionChanged(int mode) {
                events.add("resolution " + mode);
            }

            @Override
            public void onFirstFrame() {
                events.add("first frame");
            }

            @Override
            public void onStreamInfo(int frameType, int acodec, int frameRate) {
                events.add("stream " + frameType + " " + acodec + " " + frameRate);
            }

            @Override
            public void onRecordData(RecordEventType type, long param0, long param1) {
                events.add("record " + type);
            }

            @Override
            public void onPlayerState(FrameType type, byte[] data, String aiInfo) {
                events.add("state " + type);
            }
        };
        GLFrameSurface surface = new GLFrameSurface(RuntimeEnvironment.getApplication());
        renderer = new FrameRenderer(surface);
        surface.setRenderer(renderer);
        player.setRenderer(renderer);
        player.startVideo();
    }

    @After
    public void tearDown() {
        player.release();
    }

    /** A frame in the camera's header format (little-endian), with a picture of width x height. */
    private byte[] frame(int type, int codeType, int width, int height) {
        // The payload is sized as a YUV420 picture, width * height * 3 / 2. A 1280x720 frame
        // therefore carries 1382400 bytes after the 32-byte header.
        byte[] payload = new byte[width * height * 3 / 2];
        byte[] f = new byte[32 + payload.length];
        // Bytes 0 to 19 hold five ints: frame number, type, codec type, 10 and frameNo * 100.
        // Because frameNo++ is evaluated before the product, the first frame gets number 0 and 100
        // as its last int.
        int[] ints = {frameNo++, type, codeType, 10, frameNo * 100};
        for (int i = 0; i < ints.length; i++) {
            for (int b = 0; b < 4; b++) {
                // Shifting by 8 * b stores the low byte first, which makes the ints little-endian.
                f[i * 4 + b] = (byte) (ints[i] >> (8 * b));
            }
        }
        // Width and height get two bytes each, at 20 and 22, which limits them to 65535. Bytes 24
        // to 27 are left at zero.
        f[20] = (byte) width;
        f[21] = (byte) (width >> 8);
        f[22] = (byte) height;
        f[23] = (byte) (height >> 8);
        // The payload length takes three bytes at 28, up to 16777215, so 1382400 fits. Byte 31 is
        // left at zero.
        f[28] = (byte) payload.length;
        f[29] = (byte) (payload.length >> 8);
        f[30] = (byte) (payload.length >> 16);
        return f;
    }

    private void send(byte[] frame) {
        // Every frame goes to channel 0 of one device id as an AvFrame2 holding the whole buffer,
        // header included.
        AvFrame2 data = new AvFrame2();
        data.channel = 0;
        data.data = frame;
        data.dataLen = frame.length;
        player.onFrameData("A99000000000000000000000001", data);
    }

    /**
     * Polls the renderer's frame size, as a "widthxheight" string, until it matches the expected
     * size.
     */
    private void waitForPicture(String size) {
        waitFor("a " + size + " picture", () -> frameSize(renderer).equals(size));
    }

    @Test
    public void theFirstFrameSetsUpTheStreamAndEachSizeChangeIsReported() {
        // A type 1 frame with codec type 11 starts the stream. The first logged event must be the
        // stream info, which reports 51 for this codec type.
        send(frame(1, 11, 1280, 720));
        waitForPicture("1280x720");
        send(frame(2, 11, 64, 36));
        waitForPicture("64x36");
        // A second 64x36 frame repeats the size, so it adds no report. The resolution reports must
        // be exactly 0 for 1280x720, then 1 for 64x36, then 0 again.
        send(frame(2, 11, 64, 36));
        send(frame(2, 11, 1280, 720));
        waitForPicture("1280x720");

        assertEquals("stream 1 51 10", events.get(0));
        // The first-frame event fires once across all four frames.
        assertEquals(1, events.stream().filter("first frame"::equals).count());
        assertEquals(List.of("resolution 0", "resolution 1", "resolution 0"),
                events.stream().filter(e -> e.startsWith("resolution")).collect(Collectors.toList()));
    }

    @Test
    public void aLiveStreamDropsFramesOfUnknownTypes() {
        // An empty buffer and a type 7 frame are both dropped. The 1280x720 type 7 frame never
        // reports resolution 0, while the type 2 frame after it is still shown.
        send(new byte[0]);
        send(frame(7, 11, 1280, 720));
        send(frame(2, 11, 64, 36));
        waitForPicture("64x36");
        assertFalse(events.contains("resolution 0"));
    }

    @Test
    public void sdPlaybackDecodesOnlyKeyFramesUntilItsEndFrame() {
        // In TFRecStream mode the first type 11 frame is not shown, so no resolution 0 is reported
        // before the type 12 picture. After the type 13 frame, the next type 11 frame is shown.
        player.setStreamType(VideoPlayView.StreamType.TFRecStream);
        player.setKeyFrameOnly(false);
        send(frame(11, 12, 1280, 720));
        send(frame(12, 12, 64, 36));
        waitForPicture("64x36");
        assertFalse(events.contains("resolution 0"));

        send(frame(13, 12, 64, 36));
        send(frame(11, 12, 1280, 720));
        waitForPicture("1280x720");
    }

    @Test
    public void anH265StreamIsRecordedRawFromItsFirstKeyFrame() throws IOException {
        File file = File.createTempFile("live", "H265.mp4");
        byte[] before = frame(2, 13, 64, 36);
        byte[] key = frame(1, 13, 64, 36);
        byte[] next = frame(2, 13, 64, 36);
        send(before);
        // A frame sent while nothing is recording leaves streamingMode false.
        assertFalse(player.streamingMode);

        player.startRecording(file.getPath());
        // The non-key frame sent after startRecording must not reach the file, because recording
        // begins at the first key frame.
        send(before);
        send(key);
        send(next);
        player.stopRecording();

        // The file must hold the key frame and the frame after it byte for byte, headers included,
        // with nothing added before, between or after them.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(key);
        expected.write(next);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));
        // Recording also reports an AVRecRetTime event through onRecordData.
        assertTrue(events.contains("record " + RecordEventType.AVRecRetTime));
    }
}
