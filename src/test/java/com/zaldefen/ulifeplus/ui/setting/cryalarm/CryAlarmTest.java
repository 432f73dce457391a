/*
 * Checks that the cry alarm switch of the Living room camera reaches the camera's stored settings
 * and reads back as on when the screen is reopened.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;

import android.app.Activity;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cry alarm switch, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class CryAlarmTest {

    @After
    public void end() {
        // Runs after the test, which leaves the switch on in the camera.
        newProcess();
    }

    @Test
    public void switchStaysWhenReopened() {
        Activity settings = livingRoomSettings();
        // The cry row stays hidden until it turns visible, so the test waits before opening it.
        waitFor("the cry alarm row", () -> settings.findViewById(R.id.item_cry).getVisibility() == View.VISIBLE);
        Activity cry = openRow(settings, R.id.item_cry);
        ItemView row = cry.findViewById(R.id.item_cry_switch);
        // settle() drains answers and advances 1.1 s so the switch is loaded before it is clicked.
        settle();
        row.findViewById(R.id.lsb).performClick();
        // cry un_switch 1 in the camera means the switch is on.
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("cry").get("un_switch").getAsInt() == 1);
        cry.finish();

        Activity again = openRow(settings, R.id.item_cry);
        ItemView shown = again.findViewById(R.id.item_cry_switch);
        // Polls rather than asserts, since the reopened screen reads the camera asynchronously.
        waitFor("the switch read again", shown::isChecked);
    }
}
