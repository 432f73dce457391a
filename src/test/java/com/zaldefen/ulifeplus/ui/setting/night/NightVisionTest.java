/*
 * Robolectric test for the night vision screen. It reads the Living room camera's mode, switches
 * it to on, and checks that the camera, the settings row and a second opening all agree. The
 * screen's result is passed back to settings by deliverResult, after which the row's right text
 * shows the new mode.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Night vision on / auto / off, kept in the camera and shown on the settings row. */
@RunWith(RobolectricTestRunner.class)
public class NightVisionTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void onStaysAndShowsOnTheSettingsRow() {
        Activity settings = livingRoomSettings();
        Activity night = openRow(settings, R.id.item_night);
        ItemView auto = night.findViewById(R.id.item_night_auto);
        // Auto is the mode the camera starts with.
        waitFor("the camera's mode", auto::isRightPicSelected);
        click(night, R.id.item_night_switch);
        // On is stored as un_day_night 1 together with un_auto 0.
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("night").get("un_day_night").getAsInt() == 1);
        assertEquals(0, camera(LIVING_ROOM).settings("night").get("un_auto").getAsInt());
        night.onBackPressed();
        deliverResult(settings, night);
        // The settings row shows the kai_qi string for on.
        assertEquals(settings.getString(R.string.kai_qi), rightText(settings, R.id.item_night));

        Activity again = openRow(settings, R.id.item_night);
        ItemView on = again.findViewById(R.id.item_night_switch);
        // On a second opening, the on row is selected from the camera's value.
        waitFor("the mode read again", on::isRightPicSelected);
    }
}
