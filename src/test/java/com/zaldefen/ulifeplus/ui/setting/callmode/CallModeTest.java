/*
 * Checks that the talk mode chosen for the Living room camera survives reopening its screen, and
 * that choosing talk-back turns full duplex off on the device the app keeps in DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.DeviceManager;

/** The talk mode, kept on the phone for the camera. */
@RunWith(RobolectricTestRunner.class)
public class CallModeTest {

    @After
    public void end() {
        // Runs after the test, which leaves talk-back chosen for the camera.
        newProcess();
    }

    @Test
    public void talkBackStaysWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity mode = openRow(settings, R.id.item_talk_mode);
        // Telephone mode is the starting choice.
        assertTrue(((RadioButton) mode.findViewById(R.id.radioBtn_telephone_mode)).isChecked());
        mode.findViewById(R.id.radioBtn_talk_back_mode).performClick();
        // The choice reaches the in-memory device at once, before the screen is left.
        assertFalse(DeviceManager.getInstance().getDevice(LIVING_ROOM).isOpenFullDuplex());
        // Leaves through back, as a user would.
        mode.onBackPressed();

        Activity again = openRow(settings, R.id.item_talk_mode);
        assertTrue(((RadioButton) again.findViewById(R.id.radioBtn_talk_back_mode)).isChecked());
    }
}
