/*
 * Each test opens a camera's live view by tapping its device-list row after login, keeps the
 * activity and its SingleVideoPlayView in fields, and checks what the screen shows, the renderer's
 * last frame size, saved files named in toasts, and the state the camera records (talk bytes,
 * pan/tilt settings). watch must run first, since shown, savedPath and the video checks read those
 * fields. settle and run keep the main thread's clock moving where the screen relies on delayed
 * posts, such as the record timer and the retry button. Cameras.get().setOnline simulates a camera
 * dropping out and returning.
 */
package com.zaldefen.ulifeplus.ui.play;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.play.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import standin.Cameras;

/** Live view of a camera, opened by tapping its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The value getVideoStatus reports while the picture is playing, as the waits below use it.
     */
    private static final int PLAYING = 22;

    /**
     * Set by watch, or directly by a test that must not wait for a picture.
     */
    private Activity play;
    private SingleVideoPlayView video;

    @After
    public void tearDown() {
        newProcess();
    }

    /** Logged in, the camera's live view playing. */
    private void watch(String deviceName) {
        play = openRow(loggedIn(), deviceName);
        video = play.findViewById(R.id.single_video_play_view);
        // Both conditions are needed: the status alone does not prove a frame reached the
        // renderer, and 64x36 is the full picture size (SD gives 32x18).
        waitFor("the live picture", () -> video.getVideoStatus() == PLAYING && frameSize(video.renderer).equals("64x36"));
    }

    /** The texts the screen shows. */
    private List<String> shown() {
        return texts(play.getWindow().getDecorView());
    }

    /**
     * The toast is a string resource prefix followed by the path, so the path is what follows the
     * prefix; for example, a prefix "Saved: " and a toast "Saved: /x/a.jpg" give "/x/a.jpg".
     */
    private String savedPath(int prefixId) {
        String prefix = play.getString(prefixId);
        String toast = toast();
        // The toast is the assertion's message, so a failure shows what was actually shown.
        assertTrue(toast, toast != null && toast.startsWith(prefix));
        return toast.substring(prefix.length());
    }

    @Test
    public void tappingACameraShowsItsLivePicture() {
        watch("Living room");
        assertEquals("Living room", ((TextView) play.findViewById(R.id.text_title)).getText().toString());
        assertFalse(shown().contains(play.getString(R.string.media_play)));
        assertFalse(shown().contains(play.getString(R.string.dev_off_line)));
        assertTrue(play.findViewById(R.id.ibtn_capture).isEnabled());
    }

    @Test
    public void captureWritesThePictureShown() throws IOException {
        watch("Living room");
        tap(play.findViewById(R.id.ibtn_capture));

        File picture = new File(savedPath(R.string.save_pic_path));
        assertTrue(picture.getPath(), picture.length() > 0);
        try (FileInputStream in = new FileInputStream(picture)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is an encoded picture
            // rather than raw frame bytes.
            assertEquals(0xff, in.read());
            assertEquals(0xd8, in.read());
        }
    }

    @Test
    public void recordWritesTheStreamUntilStopped() {
        watch("Living room");
        tap(play.findViewById(R.id.ibtn_record));
        // settle rather than waitFor, because the record timer advances through delayed posts on
        // the main thread.
        settle("two seconds recorded", () -> shown().contains(play.getString(R.string.media_record_time, "00:02")));

        tap(play.findViewById(R.id.ibtn_record));
        File video = new File(savedPath(R.string.save_video_path));
        long length = video.length();
        assertTrue(video.getPath(), length > 0);
        // Once the timer is gone, the length must not change over another 500 ms; this shows
        // writing stopped with the second tap.
        waitFor("the timer gone", () -> !shown().toString().contains("REC"));
        run(500);
        assertEquals(length, video.length());
    }

    @Test
    public void hdAndSdSetTheStreamQualityOfTheCamera() {
        watch("Living room");
        View quality = play.findViewById(R.id.rl_video_quality);
        TextView qualityText = play.findViewById(R.id.tv_video_quality);

        // The first tap shows HD and the second SD; each tap switches the quality.
        tap(quality);
        assertEquals("HD", qualityText.getText().toString());
        tap(quality);
        assertEquals("SD", qualityText.getText().toString());
        // SD halves each side of the picture: 64x36 becomes 32x18.
        waitFor("the camera's smaller picture", () -> frameSize(video.renderer).equals("32x18"));

        tap(quality);
        waitFor("the camera's full picture", () -> frameSize(video.renderer).equals("64x36"));
    }

    @Test
    public void holdingTalkOpensTheTalkChannelAndSendsTheMicrophone() {
        watch("Living room");
        View talk = play.findViewById(R.id.ibtn_talk);

        touch(talk, true);
        // The finger stays down until the camera has both opened talk and received more than 8000
        // bytes.
        settle("the camera to hear the phone", () -> camera(LIVING_ROOM).isTalkOpen() && camera(LIVING_ROOM).talkBytes() > 8000);

        touch(talk, false);
        settle("the talk channel closed", () -> !camera(LIVING_ROOM).isTalkOpen());
        // The byte count must hold still for 300 ms after the channel closes, so no more audio is
        // sent.
        long heard = camera(LIVING_ROOM).talkBytes();
        run(300);
        assertEquals(heard, camera(LIVING_ROOM).talkBytes());
    }

    @Test
    public void theArrowsTurnTheCamera() {
        watch("Living room");
        // This button shows the arrow controls, which must be visible before they can be tapped.
        tap(play.findViewById(R.id.ibtn_ptz_chg));
        int[] arrows = {R.id.btn_annulus_up, R.id.btn_annulus_down, R.id.btn_annulus_left, R.id.btn_annulus_right};
        // The control value the camera must record for each arrow, paired by index: up 1, down 2,
        // left 3, right 6.
        int[] controls = {1, 2, 3, 6};
        for (int i = 0; i < arrows.length; i++) {
            tap(play.findViewById(arrows[i]));
            // Copied into a local so the lambda can capture it; each arrow's value must appear in
            // the camera's ptz settings before the next arrow is tapped.
            int control = controls[i];
            waitFor("pan/tilt " + control, () -> camera(LIVING_ROOM).settings("ptz").has("control")
                    && camera(LIVING_ROOM).settings("ptz").get("control").getAsInt() == control);
        }
    }

    @Test
    public void anOfflineCameraShowsItIsOffline() {
        // watch is not used here, because its wait for a playing picture would never succeed for
        // an offline camera.
        play = openRow(loggedIn(), "Garden");
        video = play.findViewById(R.id.single_video_play_view);
        run(2500);
        assertTrue(shown().contains(play.getString(R.string.dev_off_line)));
        assertFalse(play.findViewById(R.id.ibtn_capture).isEnabled());
        assertFalse(play.findViewById(R.id.ibtn_talk).isEnabled());
        // "0x0" means the renderer was never given a frame.
        assertEquals("0x0", frameSize(video.renderer));
    }

    @Test
    public void aCameraLostWhilePlayingOffersRetry() {
        watch("Living room");
        Cameras.get().setOnline(LIVING_ROOM, false);
        settle("the retry button", () -> shown().contains(play.getString(R.string.media_retry)));
        assertFalse(play.findViewById(R.id.ibtn_capture).isEnabled());

        Cameras.get().setOnline(LIVING_ROOM, true);
        // The retry button is found by its visible text, after the camera has been brought back
        // online.
        tap(findButton(play.getString(R.string.media_retry)));
        waitFor("the picture again", () -> video.getVideoStatus() == PLAYING);
        assertTrue(play.findViewById(R.id.ibtn_capture).isEnabled());
    }

    private View findButton(String text) {
        return find(play.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search that returns the first visible TextView, buttons included, whose text
     * equals the given one; only the view's own visibility is checked, not its parents'.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
