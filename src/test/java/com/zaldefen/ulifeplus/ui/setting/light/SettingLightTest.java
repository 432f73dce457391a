/*
 * Robolectric tests for the light schedule screen, which loads on and off times and a week-day
 * mask from the Living room camera. The user changes them with inline wheels or with the separate
 * TimePickerActivity, and right_text saves them. openLight waits until the on time reads 18:00, so
 * the camera's values are on screen before anything is changed. Each test checks the camera's
 * stored settings("light") field by field: un_on_hour, un_on_min, un_off_hour, un_off_min and the
 * un_wday_switch bitmask. Two tests cover saves that must not reach the camera: an off time equal
 * to the on time, and a camera that is offline.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The light schedule: on and off times and week days, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingLightTest {

    @After
    public void end() {
        newProcess();
    }

    /**
     * Reads the current text of a TextView; the cast throws if the id names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cell of a week day (0 = Sunday) in the schedule's day row. */
    private static View day(Activity light, int index) {
        // getChildAt returns null until the row has children, which is why the reopened screen
        // waits for day 0.
        return ((ViewGroup) light.findViewById(R.id.recyclerView)).getChildAt(index);
    }

    private static Activity openLight(Activity settings) {
        Activity light = openRow(settings, R.id.item_light);
        // 18:00 is the on time the camera starts with; waiting for it keeps the test from editing
        // before the schedule is shown.
        waitFor("the camera's schedule", () -> text(light, R.id.tv_turn_on_right).equals("18:00"));
        return light;
    }

    @Test
    public void offTimeAndDaysStayWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity light = openLight(settings);
        assertEquals("06:30", text(light, R.id.tv_turn_off_right));

        press(light.findViewById(R.id.btn_turn_off));
        // From 06:30, one hour forward gives 07:30 and 30 minutes back gives 07:00.
        spin(light.findViewById(R.id.wheelView_hour), 1);
        spin(light.findViewById(R.id.wheelView_minute), -30);
        // The confirm button applies the wheels to the off-time row.
        press(light.findViewById(R.id.lighyt_setting__sure));
        assertEquals("07:00", text(light, R.id.tv_turn_off_right));
        // Pressing Monday (index 1) clears it, so it was selected before the press.
        press(day(light, 1));
        assertFalse(day(light, 1).isSelected());
        press(light.findViewById(R.id.right_text));
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("light").get("un_off_hour").getAsInt() == 7);
        JsonObject kept = camera(LIVING_ROOM).settings("light");
        assertEquals(0, kept.get("un_off_min").getAsInt());
        assertEquals(18, kept.get("un_on_hour").getAsInt());
        assertEquals(0, kept.get("un_on_min").getAsInt());
        // All seven days set is 127 (bits 0 to 6); clearing Monday's bit 1 leaves 125.
        assertEquals(127 & ~(1 << 1), kept.get("un_wday_switch").getAsInt());
        // After the save, the screen must have closed.
        closed(light);

        // Opening again reads the camera anew: off time 07:00, Sunday still set, Monday clear.
        Activity again = openRow(settings, R.id.item_light);
        waitFor("the schedule read again", () -> text(again, R.id.tv_turn_off_right).equals("07:00"));
        waitFor("the days", () -> day(again, 0) != null);
        assertTrue(day(again, 0).isSelected());
        assertFalse(day(again, 1).isSelected());
    }

    @Test
    public void theTimePickerScreenSetsTheOnTime() {
        Activity settings = livingRoomSettings();
        Activity light = openLight(settings);
        // Tapping the on time opens TimePickerActivity instead of the inline wheels.
        press(light.findViewById(R.id.tv_turn_on_right));
        Activity picker = next();
        assertTrue(picker instanceof TimePickerActivity);
        // pick matches the wheel's item labels, which carry the H and Min units.
        pick(picker.findViewById(R.id.wheelView_hour), "20 H");
        pick(picker.findViewById(R.id.wheelView_minute), "15 Min");
        press(picker.findViewById(R.id.right_text));
        // The picker's result is passed back to the light screen, which then shows 20:15.
        deliverResult(light, picker);
        assertEquals("20:15", text(light, R.id.tv_turn_on_right));

        press(light.findViewById(R.id.right_text));
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("light").get("un_on_hour").getAsInt() == 20);
        assertEquals(15, camera(LIVING_ROOM).settings("light").get("un_on_min").getAsInt());
        // The off hour the camera already had, 6, is sent unchanged along with the new on time.
        assertEquals(6, camera(LIVING_ROOM).settings("light").get("un_off_hour").getAsInt());
    }

    @Test
    public void aScheduleThatEndsWhenItStartsIsNotSent() {
        Activity light = openLight(livingRoomSettings());
        press(light.findViewById(R.id.btn_turn_off));
        // From 06:30, 12 hours forward gives 18:30 and 30 minutes back gives 18:00, the same as
        // the on time.
        spin(light.findViewById(R.id.wheelView_hour), 12);
        spin(light.findViewById(R.id.wheelView_minute), -30);
        press(light.findViewById(R.id.lighyt_setting__sure));
        assertEquals("18:00", text(light, R.id.tv_turn_off_right));
        press(light.findViewById(R.id.right_text));
        settle();
        // The save is refused: the screen stays open and the camera still holds off hour 6.
        assertFalse(light.isFinishing());
        assertEquals(6, camera(LIVING_ROOM).settings("light").get("un_off_hour").getAsInt());
    }

    @Test
    public void aSaveTheCameraMissesStaysUnsaved() {
        Activity light = openLight(livingRoomSettings());
        press(light.findViewById(R.id.btn_turn_off));
        spin(light.findViewById(R.id.wheelView_hour), 1);
        press(light.findViewById(R.id.lighyt_setting__sure));
        // The camera goes offline only after the change, so the save itself fails and an error
        // toast appears.
        camera(LIVING_ROOM).setOnline(false);
        press(light.findViewById(R.id.right_text));
        waitFor("the error", () -> toast() != null);
        // Back does not close the screen while the change is unsaved.
        light.onBackPressed();
        assertFalse(light.isFinishing());
        assertEquals(6, camera(LIVING_ROOM).settings("light").get("un_off_hour").getAsInt());
    }

    /** Taps the row of a wheel (WheelView) that shows the item. */
    private static void pick(ListView wheel, String item) {
        // Scans the adapter rather than the visible children, so rows that are not laid out are
        // found too; the first match is clicked with its position as both position and id.
        for (int row = 0; row < wheel.getAdapter().getCount(); row++) {
            if (item.equals(String.valueOf(wheel.getAdapter().getItem(row)))) {
                wheel.performItemClick(null, row, row);
                return;
            }
        }
        // A label the wheel lacks fails the test with that label in the message.
        throw new AssertionError("no " + item);
    }
}
