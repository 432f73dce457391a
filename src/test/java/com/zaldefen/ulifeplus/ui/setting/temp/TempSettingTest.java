/*
 * Checks the temperature alarm screen. One test waits for the limits read from the camera, then
 * opens the editor with the right text. It moves the upper limit, turns its switch, changes the
 * unit to °F and saves, then checks the "temp" settings kept in the camera and the reopened
 * screen. The other test has the camera answer with an upper limit below the lower one and checks
 * that the editor raises it.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The temperature alarm: unit, upper and lower limits and their switches, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class TempSettingTest {

    @After
    public void end() {
        newProcess();
    }


    /**
     * Turns a TextView's CharSequence into a String so equals compares only the characters shown.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void upperLimitAndUnitStayWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity temp = openRow(settings, R.id.item_temp);
        waitFor("the camera's limits", () -> text(temp, R.id.tv_currentUpperLimit).equals("30°C"));
        assertEquals("10°C", text(temp, R.id.tv_currentLowerLimit));

        temp.findViewById(R.id.right_text).performClick();
        // The tip is filled once the list of limits is ready. settle lets pending work finish so
        // the wheel holds its full list before it is spun.
        waitFor("the list of limits", () -> !text(temp, R.id.tv_set_temp_tip).isEmpty());
        settle();
        spin(temp.findViewById(R.id.wheelPicker), 5);
        temp.findViewById(R.id.switch_button_upper_limit).performClick();
        temp.findViewById(R.id.radioBtn_temp_f).performClick();
        // 95°F and 50°F equal 35°C and 10°C. The lower limit is therefore unchanged from the
        // camera's 10°C, and the spin moved the upper limit off 30°C.
        assertEquals("95°F", text(temp, R.id.tv_upper_limit));
        assertEquals("50°F", text(temp, R.id.tv_lower_limit));
        // the wheel's list follows the unit; it is built on the app's native-call thread
        waitFor("the list in °F", () -> ((TempSettingActivity) temp).presenter.tempList.toString().contains("°F"));
        // Settling again lets the list rebuilt in °F reach the wheel before saving.
        settle();
        temp.findViewById(R.id.right_text).performClick();
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("temp").get("temperature_type").getAsInt() == 1);
        JsonObject kept = camera(LIVING_ROOM).settings("temp");
        // The limits are kept in the chosen unit, 95 and 50, alongside temperature_type 1.
        assertEquals(95, kept.get("max_alarm_value").getAsInt());
        assertEquals(50, kept.get("min_alarm_value").getAsInt());
        assertEquals(1, kept.get("alarm_enale").getAsInt());
        closed(temp);

        Activity again = openRow(settings, R.id.item_temp);
        waitFor("the limits read again", () -> text(again, R.id.tv_currentUpperLimit).equals("95°F"));
        assertEquals("50°F", text(again, R.id.tv_currentLowerLimit));
    }

    @Test
    public void anUpperLimitBelowTheLowerIsRaisedToIt() {
        Activity settings = livingRoomSettings();
        // Before the screen opens, the camera is given an answer in which the lower limit, 40, is
        // above the upper limit, 30, so the screen reads these values.
        camera(LIVING_ROOM).answer(JsonParser.parseString("{\"CMDType\":999,\"alarm_enale\":3,\"temperature_type\":0,"
                + "\"max_alarm_value\":30,\"min_alarm_value\":40}").getAsJsonObject());
        Activity temp = openRow(settings, R.id.item_temp);
        waitFor("the camera's limits", () -> text(temp, R.id.tv_currentLowerLimit).equals("40°C"));
        temp.findViewById(R.id.right_text).performClick();
        // Opening the editor raises the upper limit to the lower one, so both show 40°C.
        waitFor("the limits checked", () -> text(temp, R.id.tv_upper_limit).equals("40°C"));
        assertEquals("40°C", text(temp, R.id.tv_lower_limit));
    }
}
