/*
 * Changes the stream password of the "Living room" camera from its information screen.
 * passwordScreen logs in, opens the camera's info and taps the password row, and submit fills in
 * the old password, the new one and its repeat, then saves. Each test then checks the camera's
 * stored password through CameraScreens.camera, and on success also the app's own copy in
 * DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.zaldefen.ulifeplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.DeviceManager;

/** Changing a camera's stream password from its information screen. */
@RunWith(RobolectricTestRunner.class)
public class StreamPswTest {

    private static Activity passwordScreen() {
        Activity info = openInfo(loggedIn(), "Living room");
        // The row is not shown when the info screen first opens, so the click waits until it is
        // shown.
        waitFor("the password row", () -> info.findViewById(R.id.devinfo_update_password).isShown());
        click(info, R.id.devinfo_update_password);
        return next();
    }

    /**
     * The new password goes into both the second and the third field, so the repeat always matches
     * and only the old password decides the outcome.
     */
    private static void submit(Activity screen, String old, String changed) {
        ((EditText) screen.findViewById(R.id.et_psw_1)).setText(old);
        ((EditText) screen.findViewById(R.id.et_psw_2)).setText(changed);
        ((EditText) screen.findViewById(R.id.et_psw_3)).setText(changed);
        screen.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void theCameraTakesTheNewPassword() {
        Activity screen = passwordScreen();
        submit(screen, "living01", "newpass9");

        waitFor("the change", () -> screen.getString(R.string.modify_success).equals(toast()));
        // The camera has the new password as soon as the toast shows; the app's copy is checked
        // only after more time has passed.
        assertEquals("newpass9", camera(LIVING_ROOM).getStreamPassword());
        // Lets 1500 ms pass so that DeviceManager's device record takes the new password.
        advance(1500);
        assertEquals("newpass9", DeviceManager.getInstance().getDevice(LIVING_ROOM).getStreamPsw());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        Activity screen = passwordScreen();
        submit(screen, "guess123", "newpass9");

        waitFor("the refusal", () -> screen.getString(R.string.old_psw_error).equals(toast()));
        // After a refusal, the camera keeps the password it had before, "living01".
        assertEquals("living01", camera(LIVING_ROOM).getStreamPassword());
    }
}
