/*
 * Checks the cloud subscriptions list, reached from the Me tab, against plans given through
 * PlatformCloud: one plan still running, one run out, and one camera with no plan.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.cloud.CloudScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.PlatformCloud;

/** The cloud subscriptions list, from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class CloudSubscriptionTest {

    @After
    public void end() {
        // Called after the test, whether it passed or failed.
        newProcess();
    }

    @Test
    public void theSubscriptionsListShowsEachDevicesCloudState() {
        Activity main = loggedIn();
        // Local midnight today in epoch seconds; plan starts are whole days back from it.
        long today = startOfDay(System.currentTimeMillis() / 1000);
        // Living room gets CS7M from yesterday, so its plan is still open.
        PlatformCloud.get().givePlan(LIVING_ROOM, "CS7M", today - 86400);
        // Garden gets CS30M from 40 days ago; its validity of 30 days (start to start + 30 days,
        // as shown below) ended 10 days ago.
        PlatformCloud.get().givePlan("A99000000000000000000000002", "CS30M", today - 40 * 86400);

        main.findViewById(R.id.id_indicator_mine).performClick();
        until("the Me tab", () -> main.findViewById(R.id.mine_miv_cloud) != null);
        main.findViewById(R.id.mine_miv_cloud).performClick();
        Activity list = next();
        // Porch is the last row, so its appearance means the whole list is drawn.
        until("the devices", () -> texts(list.getWindow().getDecorView()).contains("Porch"));
        List<String> shown = texts(list.findViewById(R.id.recycler_view));
        // Rows in order: name, state, days kept (7 for CS7M, 30 for CS30M), then the validity from
        // the start date to 30 days later; Porch, without a plan, has only its name and state.
        assertEquals(List.of(
                "Living room", list.getString(R.string.open), "7" + list.getString(R.string.loop_record_notice),
                list.getString(R.string.term_of_validity_of_cloud_service) + date(today - 86400) + "-" + date(today + 29 * 86400),
                "Garden", list.getString(R.string.out_of_date), "30" + list.getString(R.string.loop_record_notice),
                list.getString(R.string.term_of_validity_of_cloud_service) + date(today - 40 * 86400) + "-" + date(today - 10 * 86400),
                "Porch", list.getString(R.string.no_open)), shown);
    }

    private static String date(long seconds) {
        // Local date as yyyy/MM/dd, with seconds multiplied by 1000 because the formatter takes
        // milliseconds.
        return android.text.format.DateFormat.format("yyyy/MM/dd", seconds * 1000).toString();
    }
}
