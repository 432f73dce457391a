/*
 * Checks the LAN device list, opened by five taps on the login logo, and plays a camera from it.
 * After a first run and reset Cameras and CameraLan, the test taps the logo, reads the device ids
 * by scrolling through every position, then scrolls back and opens one camera. shownIds collects
 * the ids, row finds a laid-out row by id, and field reads private fields by reflection to reach
 * the player's renderer.
 */
package com.zaldefen.ulifeplus.ui.lan;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.misc.Prefs;
import render.FrameRenderer;
import standin.CameraLan;
import standin.Cameras;

/** The hidden LAN device list (five taps on the login logo) and playing a camera from it. */
@RunWith(RobolectricTestRunner.class)
public class LanDevicesTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void listsTheCamerasOnTheLanAndPlaysOne() {
        firstRun();
        Cameras.get().reset();
        CameraLan.get().reset();
        // Both preferences are stored before the login screen is started directly.
        Prefs.putBoolean("IS_AGREE", true);
        Prefs.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        Activity login = start(LoginActivityCM.class);
        // Time moves 100 ms between taps; only after the fifth does next() return the LAN list.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.iv_login_logo).performClick();
            advance(100);
        }
        Activity lan = next();
        assertEquals(LanDevicesActivity.class, lan.getClass());

        RecyclerView list = lan.findViewById(R.id.recycler_view);
        // Devices arrive asynchronously, so the list is polled until it has a row.
        waitFor("the cameras found", () -> list.getAdapter().getItemCount() > 0);
        // online on the home Wi-Fi, or cabled to it; not the offline one, the one waiting to be set
        // up, nor the one on 4G
        assertEquals(new TreeSet<>(Arrays.asList("A99000000000000000000000001", "A99000000000000000000000003",
                        "A99000000000000000000000004", "A99000000000000000000000005", "A99000000000000000000000006",
                        "A99000000000000000000000007", "A99000000000000000000000008", "A9900000STUDY00000000000012")),
                new TreeSet<>(shownIds(list)));

        // shownIds left the list scrolled to its end, and row only sees laid-out children, so the
        // list goes back to the top, where device 1 shows.
        list.scrollToPosition(0);
        advance(100);
        row(list, "A99000000000000000000000001").performClick();
        Activity play = next();
        assertEquals("GD8103", ((TextView) play.findViewById(R.id.text_title)).getText().toString());
        FrameRenderer renderer = field(play.findViewById(R.id.video_view), "renderer");
        // The renderer's private frameWidth is polled until it is above zero, i.e. until it has
        // taken a picture's width.
        waitFor("the camera's picture", () -> (int) field(renderer, "frameWidth") > 0);
    }

    /** The device ids the list shows, row by row as it is scrolled through. */
    private static List<String> shownIds(RecyclerView list) {
        // The list only lays out the rows on screen, so each position is scrolled to in turn. The
        // ids are gathered without duplicates, since a row stays visible across several positions.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            advance(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                String id = ((TextView) list.getChildAt(c).findViewById(R.id.tv_dev_id)).getText().toString();
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static View row(ViewGroup list, String id) {
        for (int c = 0; c < list.getChildCount(); c++) {
            View row = list.getChildAt(c);
            // contentEquals compares the String with the CharSequence that getText returns, so no
            // toString is needed.
            if (id.contentEquals(((TextView) row.findViewById(R.id.tv_dev_id)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
