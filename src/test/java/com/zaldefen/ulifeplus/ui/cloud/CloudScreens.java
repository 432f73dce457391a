package com.zaldefen.ulifeplus.ui.cloud;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.openWithRowButton;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import timeline.ScaleInterval;

/**
 * The cloud screens as the user reaches them: cloud playback from a row of the device list, its
 * date list and timeline, and waiting while the stand-ins answer and the player runs.
 */
final class CloudScreens {

    private CloudScreens() {
    }

    /** Cloud playback, opened with the cloud button of the device list row of that name. */
    static Activity openCloud(Activity main, String deviceName) {
        return openWithRowButton(main, deviceName, R.id.ibtn_cloud);
    }

    /** Lets the clock run (players, downloads, animations) until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        advanceUntil(what, 20000, 100, condition);
    }

    /** The day shown above the timeline (yyyy-MM-dd), empty until the days are listed. */
    static String shownDay(Activity play) {
        return ((TextView) play.findViewById(R.id.tv_date)).getText().toString();
    }

    /** The days of the date list, newest first, as the date dialog shows them. */
    static List<String> days(Activity play) {
        ListView list = openDateList(play);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            days.add(list.getAdapter().getItem(i).toString());
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return days;
    }

    /** Picks a day in the date dialog (0 is today). */
    static void selectDay(Activity play, int index) {
        ListView list = openDateList(play);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    private static ListView openDateList(Activity play) {
        play.findViewById(R.id.tv_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.lv_date);
    }

    /** How many days before today the time lies (0 today). */
    static int daysAgo(long seconds) {
        return (int) Math.round((startOfDay(System.currentTimeMillis() / 1000) - startOfDay(seconds)) / 86400.0);
    }

    static long startOfDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static TimeScaleRecyclerView timeline(Activity play) {
        return play.findViewById(R.id.recyclerTimeScaleView);
    }

    /**
     * Moves the timeline so that the time comes to rest under its centre line, as a finger drags
     * it there (zoomed in to 40 s an item, then a last nudge of one pixel that lets it settle).
     */
    static void seek(Activity play, long time) {
        TimeScaleRecyclerView timeline = timeline(play);
        timeline.setTimeScale(ScaleInterval.FortySecond);
        advance(100);
        timeline.scrollToCenterTime(time);
        advance(100);
        timeline.smoothScrollBy(1, 0);
        advance(500);
    }
}
