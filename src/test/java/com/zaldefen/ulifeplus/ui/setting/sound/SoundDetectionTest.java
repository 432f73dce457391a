/*
 * Checks that sound detection settings survive a save. The test waits for the level read from the
 * camera, turns the switch on and moves the level, then saves with the title bar's right text. It
 * checks the values kept in the camera's "audio" settings, then the same screen reopened from the
 * settings activity.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sound detection: switch and level, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class SoundDetectionTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void switchAndLevelStayWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity sound = openRow(settings, R.id.item_voice_detection);
        MotionLevelView level = sound.findViewById(R.id.mlv_sound);
        // Waiting for the value read from the camera before editing keeps that read from landing
        // after the edits and overwriting them.
        waitFor("the camera's level (2 = middle)", () -> level.getLevel() == 50);
        SettingItemView sw = sound.findViewById(R.id.siv_sound_switch);
        sw.findViewById(R.id.sb_switch).performClick();
        // Setting progress alone is not enough; onStopTrackingTouch plays the end of a drag, which
        // is when the view takes the new level.
        level.seekBar.setProgress(10);
        level.onStopTrackingTouch(level.seekBar);
        sound.findViewById(R.id.right_text).performClick();
        // Saving is asynchronous, so the test waits on un_switch before it reads un_sensitivity.
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("audio").get("un_switch").getAsInt() == 1);
        // The test expects progress 10 to be kept as sensitivity 1 and to show as level 0 when the
        // screen is reopened.
        assertEquals(1, camera(LIVING_ROOM).settings("audio").get("un_sensitivity").getAsInt());
        closed(sound);

        Activity again = openRow(settings, R.id.item_voice_detection);
        SettingItemView shown = again.findViewById(R.id.siv_sound_switch);
        waitFor("the switch read again", shown::isSwitchChecked);
        assertEquals(0, ((MotionLevelView) again.findViewById(R.id.mlv_sound)).getLevel());
    }
}
