/*
 * Checks the sound and light alarm screen. Its rows open a wheel picker in a separate window,
 * which wheel() finds. The test waits for the values read from the camera, changes the light mode
 * and the alarm time, and saves. It then checks the "soundLight" settings kept in the camera and
 * the screen reopened from the same settings activity.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The sound and light alarm: sound switch, light mode and alarm time, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class SoundLightTest {

    @After
    public void end() {
        newProcess();
    }


    /** The wheel of the picker the screen shows over itself. */
    private static View wheel(Activity screen) {
        // The picker is not in the activity's content view, so every root view known to
        // Robolectric's window manager is searched. The first visible wheel is returned, which
        // skips any hidden wheel left over from an earlier picker.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            View wheel = root.findViewById(R.id.login_wheelpicker);
            if (wheel != null && wheel.isShown()) {
                return wheel;
            }
        }
        // Throwing AssertionError turns a picker that never opened into a test failure at the
        // point of the tap.
        throw new AssertionError("no picker shown");
    }

    @Test
    public void lightModeAndTimeStayWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity alarm = openRow(settings, R.id.item_sound_light);
        waitFor("the camera's alarm time", () -> rightText(alarm, R.id.siv_time).equals("10s"));
        assertEquals(alarm.getString(R.string.light), rightText(alarm, R.id.siv_light));

        // Each row's picker opens on one tap and closes on a second tap, which leaves the chosen
        // value on the row, as the twinkle check before saving shows.
        tap(alarm, R.id.siv_light);
        spin(wheel(alarm), -1);
        tap(alarm, R.id.siv_light);
        tap(alarm, R.id.siv_time);
        spin(wheel(alarm), 3);
        tap(alarm, R.id.siv_time);
        assertEquals(alarm.getString(R.string.twinkle), rightText(alarm, R.id.siv_light));
        alarm.findViewById(R.id.right_text).performClick();
        // The save is asynchronous, so the test waits on the alarm time before reading the other
        // fields.
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("soundLight").get("un_alarm_time").getAsInt() == 25);
        JsonObject kept = camera(LIVING_ROOM).settings("soundLight");
        // The test expects twinkle to be kept as un_light_switch 2, and the sound switch, which
        // was not touched, to stay 1.
        assertEquals(2, kept.get("un_light_switch").getAsInt());
        assertEquals(1, kept.get("un_sound_switch").getAsInt());
        closed(alarm);

        Activity again = openRow(settings, R.id.item_sound_light);
        waitFor("the time read again", () -> rightText(again, R.id.siv_time).equals("25s"));
        assertEquals(again.getString(R.string.twinkle), rightText(again, R.id.siv_light));
    }
}
