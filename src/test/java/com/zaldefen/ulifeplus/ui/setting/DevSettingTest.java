/*
 * Exercises a camera's settings screen against the camera and platform objects the tests control
 * (Cameras, Platform): the switches it reads, toggles that must persist in the camera, deleting
 * the device, and an offline camera's error. Each test logs in and opens the screen for the
 * "Living room" camera by name. Rows fill only after the camera replies, so every check first
 * polls with waitFor.
 */
package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Cameras;
import standin.Platform;

/** The settings screen of a camera, opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingTest {

    /**
     * Settings rows are ItemView widgets; findViewById's generic return casts to ItemView, so an
     * id of another view type throws ClassCastException.
     */
    private static ItemView row(Activity settings, int id) {
        return settings.findViewById(id);
    }

    /**
     * Clicks the row's inner switch, the child with id lsb, which carries the toggle.
     */
    private static void toggle(Activity settings, int id) {
        row(settings, id).findViewById(R.id.lsb).performClick();
    }

    @Test
    public void showsTheCameraSwitchesAndKeepsEachToggleInTheCamera() {
        Activity main = loggedIn();
        Activity settings = openSettings(main, "Living room");
        // The indicator row turning on marks the camera's switches as arrived; the other rows are
        // then read without waiting.
        waitFor("the camera's switches", () -> row(settings, R.id.item_indicator).isChecked());
        assertTrue(row(settings, R.id.item_cam_mic).isChecked());
        assertTrue(row(settings, R.id.item_tf).isChecked());
        assertFalse(row(settings, R.id.item_infrared).isChecked());
        assertFalse(row(settings, R.id.item_rotate).isChecked());
        // Night mode is shown as the text on the right of its row and may fill separately, so it
        // gets its own wait.
        waitFor("night mode", () -> rightText(settings, R.id.item_night).equals(settings.getString(R.string.night_auto)));

        // Turns the indicator off and infrared and rotate on.
        toggle(settings, R.id.item_indicator);
        toggle(settings, R.id.item_infrared);
        toggle(settings, R.id.item_rotate);
        // Reads the camera directly: the three toggles must appear as device_led_switch 0,
        // switches mode 3 and pir un_switch 1 in what it stores.
        waitFor("the camera to keep them", () -> {
            JsonObject switches = camera(LIVING_ROOM).settings("switches");
            return switches.get("device_led_switch").getAsInt() == 0 && switches.get("mode").getAsInt() == 3
                    && camera(LIVING_ROOM).settings("pir").get("un_switch").getAsInt() == 1;
        });

        // Closing and reopening makes a new screen that has to read the switches from the camera
        // again.
        settings.finish();
        Activity again = openSettings(main, "Living room");
        // Infrared, off at the start, now reading on shows the fresh values have arrived.
        waitFor("the switches read again", () -> row(again, R.id.item_infrared).isChecked());
        assertFalse(row(again, R.id.item_indicator).isChecked());
        assertTrue(row(again, R.id.item_rotate).isChecked());
        // The microphone, never touched, stays on.
        assertTrue(row(again, R.id.item_cam_mic).isChecked());
    }

    @Test
    public void deleteRemovesTheCameraFromTheList() {
        Activity main = loggedIn();
        Activity settings = openSettings(main, "Living room");
        // Delete asks for confirmation in an AlertDialog; its positive button confirms.
        settings.findViewById(R.id.btn_delete_dev).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After deletion the app moves on to the device list.
        Activity list = next();
        // Requires a non-empty list so that a list not yet filled cannot pass just by lacking the
        // name.
        waitFor("the list without the camera", () -> !rows(list).isEmpty() && !rows(list).toString().contains("Living room"));
        assertTrue(rows(list).toString().contains("Garden"));
    }

    @Test
    public void aCameraOffTheNetworkShowsTheErrorCode() {
        Activity main = loggedIn();
        // Set before the info screen opens, so the first request to the camera already fails.
        Cameras.get().setOnline(LIVING_ROOM, false);
        Activity info = openInfo(main, "Living room");
        // The expected toast puts the platform's offline code into the general error string.
        String error = info.getString(R.string.error_code_general, Platform.ERR_DEVICE_OFFLINE);
        waitFor("the error", () -> error.equals(toast()));
        // The device type row holds just one text, so no type value was added.
        assertEquals(1, texts(info.findViewById(R.id.devinfo_device_type)).size());
    }
}
