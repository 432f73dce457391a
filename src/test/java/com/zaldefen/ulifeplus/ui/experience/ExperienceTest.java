/*
 * Opens the VR demos from the Mine tab's Try VR entry and checks that a clip's frames arrive at
 * the size DemoClips gives. VrVideoView's static frame size is the signal: setUp sets it to zero,
 * and each wait passes only once a frame of the expected size has been drawn. The second test also
 * counts DemoClips.served to show that opening the same demo again does not fetch the clip a
 * second time.
 */
package com.zaldefen.ulifeplus.ui.experience;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.play.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.CameraScreens;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DemoClips;

/** The VR demo, from the Mine tab's "Try VR": the clips come from the demo stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

    private Activity experience;

    @Before
    public void setUp() {
        // The fields are static and outlive a test, so they are reset first; otherwise a size left
        // by an earlier clip could satisfy the wait at once.
        VrVideoView.frameWidth = 0;
        VrVideoView.frameHeight = 0;
        Activity main = CameraScreens.loggedIn();
        tap(main.findViewById(R.id.id_indicator_mine));
        tap(main.findViewById(R.id.mine_miv_experience));
        experience = next();
    }

    @After
    public void tearDown() {
        newProcess();
    }

    private Activity openDemo(int item) {
        tap(experience.findViewById(item));
        return next();
    }

    private static void waitForPicture(int width, int height) {
        waitFor("the demo clip's pictures", () -> VrVideoView.frameWidth == width && VrVideoView.frameHeight == height);
    }

    @Test
    public void theVr360DemoShowsTheClip() {
        Activity demo = openDemo(R.id.item_one);
        assertEquals("VR-360", ((TextView) demo.findViewById(R.id.text_title)).getText().toString());
        waitForPicture(DemoClips.WIDTH_360, DemoClips.HEIGHT_360);
    }

    @Test
    public void aClipAlreadyFetchedIsPlayedWithoutFetchingItAgain() {
        int served = DemoClips.served();
        Activity demo = openDemo(R.id.item_two);
        waitForPicture(DemoClips.WIDTH_180, DemoClips.HEIGHT_180);
        assertEquals(served + 1, DemoClips.served());
        demo.finish();

        // Resetting the width alone is enough, because the wait needs both sizes to match; it now
        // passes only on a frame from the reopened demo.
        VrVideoView.frameWidth = 0;
        openDemo(R.id.item_two);
        waitForPicture(DemoClips.WIDTH_180, DemoClips.HEIGHT_180);
        // The count is still one more than at the start, so the second opening played the clip
        // without fetching it.
        assertEquals(served + 1, DemoClips.served());
        assertTrue(DemoClips.served() > 0);
    }
}
