/*
 * Sets the JVM's default zone, presses the sync button on the clock screen, and checks the "time"
 * settings kept in the camera: its seconds, zone and NTP server.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** Syncing the camera's clock with the phone. */
@RunWith(RobolectricTestRunner.class)
public class TimeSettingTest {

    @After
    public void end() {
        // setDefault(null) goes back to the JVM's own default zone, so the GMT+03:00 set by the
        // test does not carry into later tests.
        TimeZone.setDefault(null);
        newProcess();
    }

    @Test
    public void syncSetsTheCameraClockAndZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        Activity time = openRow(livingRoomSettings(), R.id.item_clock);
        time.findViewById(R.id.btn_time_resetting).performClick();
        waitFor("the sync", () -> time.getString(R.string.time_setting_reset_time_success).equals(toast()));
        JsonObject clock = camera(LIVING_ROOM).settings("time");
        // Allows 60 s between the phone's clock at the sync and at this check.
        assertTrue(Math.abs(clock.get("AppTimeSec").getAsLong() - System.currentTimeMillis() / 1000) < 60);
        // The zone is kept as whole hours, so GMT+03:00 is stored as 3.
        assertEquals(3, clock.get("un_TimeZone").getAsInt());
        assertEquals("127.0.0.1", clock.get("a_NtpServer").getAsString());
    }
}
