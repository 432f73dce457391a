/*
 * Drives cloud playback of the logged-in account's cameras under Robolectric and checks the
 * screens against what PlatformCloud and CloudStorage hold. The checks cover the listed days, a
 * day's alarm clips on the timeline, downloading and decoding a clip, capture and clip saving, and
 * the screens shown with no plan or an expired one. The helpers build on each other:
 * dayOfNewestClip gives Living room a plan, opens its cloud screen and picks the newest clip's
 * day, and playingNewestClip then seeks into that clip and starts it. Tests wait with until, which
 * lets the clock run, and each test ends with newProcess.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.cloud.CloudScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import codec.FrameType;
import standin.CloudStorage;
import standin.Platform;
import standin.PlatformCloud;
import timeline.EventType;
import timeline.TimeRecord;

/** Cloud playback of a camera, opened from its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayTest {

    /**
     * Device id of the Garden camera, the second camera given a plan in the day-range and expiry
     * tests.
     */
    private static final String GARDEN = "A99000000000000000000000002";
    /**
     * Seconds in a day, for the plan start times; adding 3600 to a whole-day offset puts a start
     * an hour past that local midnight.
     */
    private static final long DAY = 86400;

    @After
    public void end() {
        // Called after every test, whether it passed or failed.
        newProcess();
    }

    /**
     * Formats epoch seconds as a local date in the yyyy-MM-dd form that shownDay reads and the
     * date list shows; the seconds are multiplied by 1000 because Date takes milliseconds.
     */
    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    private static long today() {
        // Local midnight of the current day in epoch seconds; plan start times are counted back
        // from it in whole days.
        return startOfDay(System.currentTimeMillis() / 1000);
    }

    /** The newest alarm clip the camera uploaded: start, end, alarm type. */
    private static long[] newestClip(String deviceId) {
        // Each entry is {start, end, alarm type}, and the last one is taken as the newest, so this
        // relies on clips() listing oldest first; an empty list throws IndexOutOfBoundsException.
        List<long[]> clips = PlatformCloud.get().clips(deviceId);
        return clips.get(clips.size() - 1);
    }

    /** Cloud playback of the Living room (given a plan) at the day of its newest clip. */
    private static Activity dayOfNewestClip() {
        Activity main = loggedIn();
        // Gives a plan with only the device id, while the day-range and expiry tests pass a plan
        // code and start time.
        PlatformCloud.get().givePlan(LIVING_ROOM);
        Activity play = openCloud(main, "Living room");
        // shownDay stays empty until the day list has arrived, and selecting a day needs that
        // list.
        until("the cloud days", () -> !shownDay(play).isEmpty());
        // the timeline has settled on the present time
        until("now on the timeline", () -> timeline(play).getSimulateDrivenScrollTime() > 0);
        advance(1000);
        // The date list puts today at index 0, so daysAgo of the clip's start is also its index; a
        // clip from two local days back selects the third entry.
        selectDay(play, daysAgo(newestClip(LIVING_ROOM)[0]));
        return play;
    }

    /** The newest clip, sought on the timeline and started from its preview. */
    private static Activity playingNewestClip(AtomicInteger pictures) {
        Activity play = dayOfNewestClip();
        long[] clip = newestClip(LIVING_ROOM);
        // Probes 5 s into the clip, the same point seek moves to, so the seek only happens once
        // the day's records are on the timeline.
        until("the clip on the timeline", () -> timeline(play).findRecord(EventType.Normal, clip[0] + 5) != null);
        seek(play, clip[0] + 5);
        // Both must hold: CloudStorage has served a download, and the preview image that the click
        // below acts on is visible.
        until("the preview", () -> !CloudStorage.get().fetched().isEmpty()
                && play.findViewById(R.id.imageView_cloudPreviewPlayVideo).getVisibility() == View.VISIBLE);
        GosCloudVideoView video = play.findViewById(R.id.videoView);
        // Set before the preview is clicked so the first decoded frames are counted; only 64x36
        // YUV420 pictures raise the counter, and any other frame through the callback is ignored.
        video.setOnDecCallBack((type, data, size, width, height, frameNo, frameRate, timestamp, reserved, aiInfo) -> {
            if (type == FrameType.YUV420 && width == 64 && height == 36) {
                pictures.incrementAndGet();
            }
        });
        // Tapping the preview starts playback from the seek point; the method returns once at
        // least one picture has been decoded.
        play.findViewById(R.id.fl_cloudPreviewRoot).performClick();
        until("the clip to play", () -> pictures.get() > 0);
        return play;
    }

    /**
     * Every clip of the newest clip's local day must show on the timeline with its exact start,
     * end and event type, and clips of other days must be absent.
     */
    @Test
    public void aCameraWithAPlanListsItsCloudDaysAndADayShowsItsAlarmClips() {
        Activity play = dayOfNewestClip();
        long[] clip = newestClip(LIVING_ROOM);
        assertEquals(day(clip[0]), shownDay(play));
        // Probes one second into a record so the lookup lands inside it rather than on its
        // boundary.
        until("the day's clips on the timeline", () -> timeline(play).findRecord(EventType.Normal, clip[0] + 1) != null);

        for (long[] c : PlatformCloud.get().clips(LIVING_ROOM)) {
            TimeRecord shown = timeline(play).findRecord(EventType.Normal, c[0] + 1);
            if (daysAgo(c[0]) == daysAgo(clip[0])) {
                assertNotNull(shown);
                assertEquals(c[0], shown.getStartTime());
                assertEquals(c[1], shown.getEndTime());
                // Alarm type 4 must appear as Sound, and any other type as Motion.
                assertEquals(c[2] == 4 ? EventType.Sound : EventType.Motion, shown.getEventType());
            } else {
                // The timeline holds only the selected day, so a clip from another day finds
                // nothing at its own start.
                assertNull(shown);
            }
        }
    }

    /**
     * The first download CloudStorage served must be the newest clip's file, named by its start
     * second with .av, and decoding must keep going past the first picture.
     */
    @Test
    public void seekingDownloadsTheClipFromTheCloudStorageAndPlaysIt() {
        AtomicInteger pictures = new AtomicInteger();
        playingNewestClip(pictures);
        long[] clip = newestClip(LIVING_ROOM);
        List<String> fetched = CloudStorage.get().fetched();
        assertTrue(fetched.toString(), fetched.get(0).endsWith("/" + clip[0] + ".av"));
        // Counts from the pictures seen so far; more than ten further ones show that playback
        // continues after the first frame.
        int seen = pictures.get();
        until("more of the clip", () -> pictures.get() > seen + 10);
    }

    /**
     * Capture during playback writes a JPEG whose path follows save_pic_path in the toast; the
     * clip cut opens a save screen whose confirm writes a file whose path follows save_video_path.
     */
    @Test
    public void captureAndSaveAClipWriteFiles() throws IOException {
        AtomicInteger pictures = new AtomicInteger();
        Activity play = playingNewestClip(pictures);
        // More than ten pictures ensure there is a decoded frame to capture.
        until("a second of the clip", () -> pictures.get() > 10);
        play.findViewById(R.id.btn_cloud_play_capture).performClick();
        String captured = toast();
        String prefix = play.getString(R.string.save_pic_path);
        assertTrue(captured, captured.startsWith(prefix));
        // The toast text minus its prefix is the file path; 0xFF 0xD8 is the JPEG start-of-image
        // marker.
        byte[] jpeg = head(new File(captured.substring(prefix.length())), 2);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        advance(100);
        play.findViewById(R.id.btn_cloud_play_video_cut).performClick();
        // The cut button starts another activity, which next returns.
        Activity save = next();
        save.findViewById(R.id.right_text).performClick();
        until("the clip to be saved", save::isFinishing);
        String saved = toast();
        String savedPrefix = play.getString(R.string.save_video_path);
        assertTrue(saved, saved.startsWith(savedPrefix));
        File file = new File(saved.substring(savedPrefix.length()));
        // Longer than the 32-byte header, so at least some frame data follows it.
        assertTrue(file.length() > 32);
        byte[] header = head(file, 32);
        // the camera's frames: a 32-byte header (code type 11 at byte 8), then the picture or sound
        assertEquals(11, header[8]);
    }

    /**
     * Without givePlan the screen shows an alert with the not-purchased tip, and confirming it
     * leads through an intermediate screen to the plans list.
     */
    @Test
    public void aCameraWithoutAPlanShowsNotBoughtAndThePlans() {
        Activity main = loggedIn();
        Activity play = openCloud(main, "Living room");
        until("the answer about the plan", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(play.getString(R.string.cloud_play_not_purchase_cloud_service_tip)));

        // The positive button closes the playback screen and starts the next activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the screen to close", play::isFinishing);
        Activity orders = next();
        // The orders screen passes straight on: once it has started the plans screen, it is
        // already finishing.
        until("the plans screen", () -> nextStarted() != null);
        assertTrue(orders.isFinishing());
        Activity plans = next();
        until("the plans", () -> texts(plans.getWindow().getDecorView()).contains("$39.99"));
        List<String> shown = texts(plans.getWindow().getDecorView());
        // All five plan prices must be listed; the failure message shows what was listed instead.
        assertTrue(shown.toString(), shown.containsAll(List.of("$3.99", "$4.99", "$9.99", "$39.99", "$47.88")));
    }

    /**
     * Rule: the date list runs from today back to the day the service started, at most dataLife
     * + 1 days.
     */
    @Test
    public void theDaysRunFromTodayToTheServiceStartAndNoMoreThanDataLifePlusOne() {
        // Worked through: Living room started 29 days ago, beyond CS7M's 7 kept days, so the list
        // is capped at 7 + 1 = 8 entries, today back to 7 days ago. Garden started 2 days ago,
        // inside the cap, so it lists today, yesterday and that day.
        Activity main = loggedIn();
        PlatformCloud.get().givePlan(LIVING_ROOM, "CS7M", today() - 29 * DAY + 3600);
        PlatformCloud.get().givePlan(GARDEN, "CS7M", today() - 2 * DAY + 3600);

        Activity living = openCloud(main, "Living room");
        until("the cloud days", () -> !shownDay(living).isEmpty());
        List<String> days = days(living);
        assertEquals(8, days.size());
        assertEquals(day(today()), days.get(0));
        assertEquals(day(today() - 7 * DAY + 3600), days.get(7));
        // The first screen is closed before the second camera's is opened from the same main
        // activity.
        living.finish();

        Activity garden = openCloud(main, "Garden");
        until("the cloud days", () -> !shownDay(garden).isEmpty());
        days = days(garden);
        assertEquals(3, days.size());
        assertEquals(day(today() - 2 * DAY + 3600), days.get(2));
    }

    /**
     * Rule: a plan past its service end still shows the days its clips are kept, with a notice; once
     * they are gone the platform answers 1200 and the screen offers a new plan.
     */
    @Test
    public void anExpiredPlanShowsItsKeptDaysThenOnlyTheExpiry() {
        Activity main = loggedIn();
        // CS7M: 30 days of service, clips kept 7 days: ended 5 days ago, clips kept 2 more days.
        PlatformCloud.get().givePlan(GARDEN, "CS7M", today() - 35 * DAY + 3600);
        // Living room's CS7M began 60 days ago, so its service ended 30 days ago and its kept days
        // are long past.
        PlatformCloud.get().givePlan(LIVING_ROOM, "CS7M", today() - 60 * DAY + 3600);

        Activity garden = openCloud(main, "Garden");
        // Garden gets the expiry notice as a toast, while Living room below gets it in a dialog.
        until("the notice", () -> garden.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip).equals(toast()));
        until("the kept days", () -> !shownDay(garden).isEmpty());
        // Still the full 7 + 1 entries, although the service ended 5 days ago.
        assertEquals(8, days(garden).size());
        garden.finish();

        Activity living = openCloud(main, "Living room");
        // Waits for an AlertDialog that is actually showing, not just created.
        until("the answer about the plan", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(living.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip)));
        // No day list is loaded for this camera, so the date label stays empty.
        assertEquals("", shownDay(living));
        // Every GetCloudOssInfoRequest the platform received names Garden, so opening Living room
        // sent none.
        for (com.google.gson.JsonObject asked : Platform.get().received("GetCloudOssInfoRequest")) {
            assertEquals(GARDEN, asked.getAsJsonObject("Body").get("DeviceId").getAsString());
        }
    }

    /**
     * Reads the first n bytes; readNBytes stops early at end of file, so a shorter file yields a
     * shorter array.
     */
    private static byte[] head(File file, int n) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.readNBytes(n);
        }
    }
}
