/*
 * End-to-end test that records from the live view of the H.265 camera and plays the recording back
 * in NakedPlayActivity. After a first run, a reset of Cameras and a login, it opens the camera,
 * records for at least one second, closes the live view, then opens that camera's album from
 * settings and taps the single file. The player must show 64x36 frames while playing and still
 * hold one after the end-of-play toast.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.play.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cameras;

/**
 * A recording of an H.265 camera (bob's "Workshop" streams codeType 13) is kept as a raw
 * "...H265.mp4" file, which the gallery plays in the app's own player.
 */
@RunWith(RobolectricTestRunner.class)
public class NakedPlayTest {

    @After
    public void tearDown() {
        newProcess();
    }

    @Test
    public void anH265RecordingPlaysFromTheGallery() {
        firstRun();
        Cameras.get().reset();
        Activity main = login("bob@example.com", "Bob2024bob");
        Activity play = openRow(main, "Workshop");
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        // Recording starts only once the view reports status 22; the test expects isPlayerReady to
        // be false at that point.
        waitFor("the live picture", () -> video.getVideoStatus() == 22);
        assertFalse(video.isPlayerReady());

        tap(play.findViewById(R.id.ibtn_record));
        // The first tap starts recording; settle waits until the timer text shows 00:01, so at
        // least a second is recorded before the second tap stops it.
        settle("a second recorded", () -> texts(play.getWindow().getDecorView()).contains(play.getString(R.string.media_record_time, "00:01")));
        tap(play.findViewById(R.id.ibtn_record));
        // The toast after stopping names the saved file and also serves as the failure message.
        assertTrue(toast(), toast().endsWith("H265.mp4"));
        play.finish();

        Activity settings = openSettings(main, "Workshop");
        click(settings, R.id.item_album);
        Activity gallery = next();
        RecyclerView files = gallery.findViewById(R.id.recycler_view);
        // Only the one recording may be listed.
        waitFor("the recording in the gallery", () -> files.getChildCount() == 1);
        tap(files.getChildAt(0));

        NakedPlayActivity player = (NakedPlayActivity) next();
        // frameSize reads the player's renderer; frames must reach 64x36 before the end of play is
        // awaited.
        waitFor("the recording's pictures", () -> frameSize(player.renderer).equals("64x36"));
        settle("the end of the recording", () -> player.getString(R.string.play_end).equals(toast()));
        assertEquals("64x36", frameSize(player.renderer));
    }
}
