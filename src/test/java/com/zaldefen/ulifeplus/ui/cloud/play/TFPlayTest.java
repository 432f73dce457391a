/*
 * Drives SD-card playback and the card-record screens of the Living room camera under Robolectric
 * on a fixed w411dp-h891dp screen, checking them against the records Camera holds. openTimeline,
 * showDay and seek combine in seekedIntoNewestPlain, which opens the card timeline, selects the
 * newest plain recording's day and puts the timeline 5 s into it. playPreview then starts
 * playback, and the capture and clip tests check their files against that seek point. The
 * record-list tests start TFMessageActivityCM directly to check listing, playing and deleting
 * records, and one test checks that a late answer for today does not fill the day before.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.backplay.SdCardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import app.misc.FileUtils;
import device.DeviceManager;
import standin.Camera;
import standin.Cameras;
import standin.PlatformCloud;
import timeline.EventType;
import timeline.ScaleInterval;
import timeline.TimeRecord;

/**
 * SD-card playback: the timeline of a day (from the device list's card button), seeking, capture
 * and saving a clip; the list of a day's card records, playing one and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TFPlayTest {

    @After
    public void tearDown() {
        // Called after every test, whether it passed or failed.
        newProcess();
    }

    /** The card playback screen, from the card button of the camera's row in the device list. */
    private static Activity openTimeline() {
        Activity main = loggedIn();
        // The card button is used only once the device reports isSupportTF.
        runUntil("the camera's capabilities", () -> DeviceManager.getInstance().getDevice(LIVING_ROOM).isSupportTF);
        return openWithRowButton(main, "Living room", R.id.ibtn_tf);
    }

    /** Picks the day in the date dialog; returns the timeline once it shows the day's records. */
    private static TimeScaleRecyclerView showDay(Activity play, String day) {
        TimeScaleRecyclerView timeline = play.findViewById(R.id.recyclerTimeScaleView);
        // Waits for the adapter before the date dialog is used.
        runUntil("the timeline", () -> timeline.getAdapter() != null);
        // The timeline first settles on the present time.
        advance(1000);
        play.findViewById(R.id.tv_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView days = dialog.findViewById(R.id.lv_date);
        // Splits the 8-character yyyyMMdd day 4-2-2 with dashes, the form the date list shows.
        String shown = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        // Stays -1 if no entry matches; the loop does not stop early, so the last match wins.
        int position = -1;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (shown.equals(days.getAdapter().getItem(i).toString())) {
                position = i;
            }
        }
        assertTrue(shown + " in the date list", position >= 0);
        days.performItemClick(days.getAdapter().getView(position, null, days), position, position);
        List<Camera.Record> records = recordingsOf(day);
        // The day counts as shown once the last entry of recordingsOf(day) is found at its start
        // time.
        runUntil("the day's records", () -> timeline.findRecord(EventType.Normal, records.get(records.size() - 1).start) != null);
        // Also checks that the label above the timeline changed to the picked day.
        assertEquals(shown, ((TextView) play.findViewById(R.id.tv_date)).getText().toString());
        return timeline;
    }

    /** The newest plain recording (no alarm). */
    private static Camera.Record newestPlain() {
        // Returns the first recording with alarm 0, in the order recordings() gives.
        for (Camera.Record r : recordings()) {
            if (r.alarm == 0) {
                return r;
            }
        }
        throw new AssertionError("no plain recording");
    }

    /**
     * Zooms the timeline in, puts the time under its centre line and nudges the timeline there,
     * as a finger letting go does; then the preview of that moment shows.
     */
    private static void seek(Activity play, TimeScaleRecyclerView timeline, long time) {
        timeline.setTimeScale(ScaleInterval.FortySecond);
        runUntil("the zoom", () -> timeline.getChildCount() > 0);
        timeline.scrollToCenterTime(time);
        runUntil("the scroll", () -> true);
        // The one-pixel scroll acts as the finger letting go, after which the preview is awaited.
        timeline.smoothScrollBy(1, 0);
        runUntil("the preview", () -> play.findViewById(R.id.imageView_cloudPreviewPlayVideo).isShown());
    }

    /** The card playback screen with the newest plain recording's day shown, seeked to 5 s into it. */
    private static Activity seekedIntoNewestPlain() {
        Activity play = openTimeline();
        Camera.Record record = newestPlain();
        // day(record.start) must give the 8-character form that showDay splits.
        seek(play, showDay(play, day(record.start)), record.start + 5);
        return play;
    }

    /** Taps the preview: the recording plays from the seek point. */
    private static void playPreview(Activity play) {
        play.findViewById(R.id.fl_cloudPreviewRoot).performClick();
        SingleVideoPlayView player = play.findViewById(R.id.single_video_play_view);
        runUntil("the recording to play", () -> player.getVideoStatus() == 22);
    }

    @Test
    public void theTimelineShowsTheDaysRecordsAndAlarms() {
        Activity play = openTimeline();
        String day = days().get(0);
        TimeScaleRecyclerView timeline = showDay(play, day);

        for (Camera.Record r : recordingsOf(day)) {
            TimeRecord record = timeline.findRecord(EventType.Normal, r.start + 1);
            assertEquals(r.start, record.getStartTime());
            assertEquals(r.end, record.getEndTime());
            TimeRecord alarm = timeline.findRecord(EventType.Motion, r.start + 1);
            if (r.alarm == 0) {
                assertNull(alarm);
            } else {
                assertEquals(r.alarm == 1 ? EventType.Motion : EventType.Sound, alarm.getEventType());
            }
        }
        // A point 60 s after the end of the first listed recording must hold no record.
        assertNull(timeline.findRecord(EventType.Normal, recordingsOf(day).get(0).end + 60));
    }

    @Test
    public void seekingPlaysFromThatPointAndCaptureSavesAPicture() throws IOException {
        Activity play = seekedIntoNewestPlain();
        Camera.Record record = newestPlain();
        assertEquals(format("HH:mm:ss", record.start + 5), ((TextView) play.findViewById(R.id.tv_cloudPreviewTime)).getText().toString());

        playPreview(play);
        play.findViewById(R.id.btn_cloud_play_capture).performClick();

        String saved = play.getString(R.string.save_pic_path);
        // The toast text is save_pic_path followed by the file path.
        runUntil("the capture", () -> toast() != null && toast().startsWith(saved));
        File picture = new File(toast().substring(saved.length()));
        // The picture is of the recording a few seconds past the seek point: the stand-in's
        // pictures are grey at the recording's second (mod 100) between lighter bars.
        BufferedImage image = ImageIO.read(new FileInputStream(picture));
        List<Integer> dark = new ArrayList<>();
        for (int x = 0; x < image.getWidth(); x++) {
            // Middle row; & 0xff keeps the blue byte, which equals the grey level for grey pixels.
            int grey = image.getRGB(x, image.getHeight() / 2) & 0xff;
            if (grey < 150) {
                dark.add(grey);
            }
        }
        // The median of the dark pixels, so lighter bars and stray edge pixels do not move it.
        dark.sort(null);
        long shade = dark.get(dark.size() / 2);
        // Forward distance from the seek second, modulo 100: a seek at 95 with shade 3 gives (3 -
        // 95 + 100) % 100 = 8 and passes, while shade 90 gives 95 and fails. The picture may
        // therefore come from at most 15 s later.
        assertTrue("picture of second " + shade + ", seek at " + (record.start + 5) % 100,
                (shade - (record.start + 5) % 100 + 100) % 100 <= 15);
    }

    /**
     * A clip cut during playback opens the save screen showing the seek time, and the saved file's
     * first header holds that second.
     */
    @Test
    public void aClipOfTheRecordingIsSaved() throws IOException {
        Activity play = seekedIntoNewestPlain();
        Camera.Record record = newestPlain();
        playPreview(play);

        play.findViewById(R.id.btn_cloud_play_video_cut).performClick();
        // The message includes the latest toast, to show what appeared if the screen never opens.
        runUntil("the clip screen (" + toast() + ")", () -> nextStarted() != null);
        Activity save = next();
        assertTrue(texts(save.getWindow().getDecorView()).contains(format("HH:mm:ss yyyy/MM/dd", record.start + 5)));
        save.findViewById(R.id.right_text).performClick();

        runUntil("the clip", save::isFinishing);
        String saved = save.getString(R.string.save_video_path);
        assertTrue(toast(), toast().startsWith(saved));
        File clip = new File(toast().substring(saved.length()));
        // The clip starts with a frame of the seek point.
        byte[] header = new byte[32];
        try (FileInputStream in = new FileInputStream(clip)) {
            assertEquals(32, in.read(header));
        }
        // Bytes 16 to 19 are read as an unsigned little-endian 32-bit number, with the cast to
        // long on the top byte keeping values from 2^31 up positive; bytes 0x10 0x27 0x00 0x00
        // give 10000.
        assertEquals(record.start + 5, header[16] & 0xff | (header[17] & 0xff) << 8 | (header[18] & 0xff) << 16
                | (long) (header[19] & 0xff) << 24);
    }

    /**
     * The cloud events of a face (bob's Front gate saw the family face today): stepping back a day
     * while today's answer is still on its way shows the day before, not today's late answer.
     */
    @Test
    public void aLateAnswerForTodayIsNotShownUnderTheDayBefore() throws InterruptedException {
        // Starts the app afresh and resets the cameras before logging in with this account.
        firstRun();
        Cameras.get().reset();
        Activity main = login("bob@example.com", "Bob2024bob");
        String frontGate = "A99000000000000000000000007";
        // A plan for the Front gate, then a face alarm raised for it.
        PlatformCloud.get().givePlan(frontGate);
        Cameras.get().raiseFaceAlarm(frontGate, 1);
        TFMessageActivityCM.start(main, "1", frontGate, 0, false, 0);
        TFMessageActivityCM events = (TFMessageActivityCM) next();
        // Today's query goes out as the storage answer sets the days' range; the main thread runs
        // one task at a time until then, so that query's answer is not yet taken.
        long end = System.currentTimeMillis() + 10000;
        // Allows up to 10 s of wall time. Each pass runs one main-thread task and sleeps 5 ms so
        // work off the main thread can progress, and the loop stops as soon as minDate is set,
        // before today's answer is handled.
        while (events.minDate == 0) {
            assertTrue("today's query", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Steps back a day while today's answer is still queued.
        events.findViewById(R.id.iv_previous).performClick();

        waitFor("the day before's events", () -> !events.loading);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The label has no zero padding, and Calendar months start at 0, hence the + 1.
        assertEquals(yesterday.get(Calendar.YEAR) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-" + yesterday.get(Calendar.DAY_OF_MONTH),
                ((TextView) events.findViewById(R.id.tv_date)).getText().toString());
        ListView records = events.findViewById(R.id.lv_record);
        // Yesterday has no events, so the list is absent or empty and the no-data text shows,
        // meaning today's late answer did not land here.
        assertTrue(records.getAdapter() == null || records.getAdapter().isEmpty());
        assertEquals(View.VISIBLE, events.findViewById(R.id.tv_no_data).getVisibility());
    }

    /**
     * Lists the first day's alarm recordings, plays the first row from its file and deletes it
     * from the player screen.
     */
    @Test
    public void aCardRecordPlaysAndCanBeDeleted() throws IOException {
        Activity main = loggedIn();
        TFMessageActivityCM.start(main, "", LIVING_ROOM, 0, false, 1);
        Activity list = next();
        List<String> times = new ArrayList<>();
        Camera.Record newestAlarm = null;
        // Only alarm recordings are expected in the list; times collects them in recordingsOf
        // order, and newestAlarm keeps the first, which row 0 must be.
        for (Camera.Record r : recordingsOf(days().get(0))) {
            if (r.alarm != 0) {
                times.add(format("HH:mm:ss", r.start));
                newestAlarm = newestAlarm == null ? r : newestAlarm;
            }
        }
        ListView records = list.findViewById(R.id.lv_record);
        // Waits until the time column matches exactly, in the same order.
        runUntil("the day's records", () -> column(records, R.id.tv_time).equals(times));

        records.performItemClick(records.getChildAt(0), 0, 0);
        runUntil("the player screen", () -> nextStarted() != null);
        Activity player = next();
        // The played file is expected in the record directory of USER and Living room, named by
        // its start second with .mp4.
        File file = new File(FileUtils.getRecordDir(USER, LIVING_ROOM), newestAlarm.start + ".mp4");
        VideoView video = player.findViewById(R.id.video_view);
        // shadowOf(video) reports the path given to the VideoView.
        runUntil("the record to play", () -> file.getAbsolutePath().equals(shadowOf(video).getVideoPath()));
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] header = new byte[32];
            assertEquals(32, in.read(header));
            // The same 4-byte little-endian read as in the clip test, here expected to hold the
            // record's start.
            assertEquals(newestAlarm.start, header[16] & 0xff | (header[17] & 0xff) << 8 | (header[18] & 0xff) << 16
                    | (long) (header[19] & 0xff) << 24);
        }

        player.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete dialog closes the player, after which both the recording and its
        // file must be gone.
        runUntil("the screen to close", player::isFinishing);
        assertFalse(recordings().contains(newestAlarm));
        assertFalse(file.exists());
    }

    @Test
    public void checkedRecordsAreDeletedFromTheList() {
        Activity main = loggedIn();
        TFMessageActivityCM.start(main, "", LIVING_ROOM, 0, false, 1);
        Activity list = next();
        ListView records = list.findViewById(R.id.lv_record);
        // At least two rows, so one remains after the delete.
        runUntil("the day's records", () -> column(records, R.id.tv_time).size() > 1);
        List<String> before = column(records, R.id.tv_time);

        list.findViewById(R.id.right_text).performClick();
        // right_text switches the list to edit mode, and the check boxes show then.
        runUntil("the check boxes", () -> records.findViewById(R.id.cb_check).isShown());
        records.getChildAt(0).findViewById(R.id.cb_check).performClick();
        list.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The remaining list must equal the earlier one minus its first entry, in order.
        runUntil("the list without it", () -> column(records, R.id.tv_time).equals(before.subList(1, before.size())));
        assertFalse(list.findViewById(R.id.ll_edit).isShown());
        for (Camera.Record r : recordings()) {
            // No recording on the first day may still have the deleted row's time.
            assertFalse(before.get(0).equals(format("HH:mm:ss", r.start)) && day(r.start).equals(days().get(0)));
        }
    }
}
