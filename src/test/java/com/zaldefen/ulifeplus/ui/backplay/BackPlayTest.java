/*
 * Exercises the SD-card browser against the living room camera: the dates list, a day's file list
 * with its videos and pictures tabs, downloads with their progress column, selection and deletion,
 * and the panel shown when the camera has no card. Tests reach the screens through openDates or
 * openNewestDay. They then compare the texts read from the lists with column against lists derived
 * from the camera's recordings through names, recordingsOf and days. Each step waits with
 * runUntil, and the dialogs that confirm a download or a delete are answered through ShadowDialog.
 */
package com.zaldefen.ulifeplus.ui.backplay;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.backplay.SdCardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.backplay.filelist.FileListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.misc.FileUtils;
import standin.Camera;

/**
 * The SD-card file browser: the days with recordings, a day's videos and pictures, downloading and
 * deleting a file. The dates screen is opened as the playback button of the VR play screen and the
 * panoramic device rows open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BackPlayTest {

    @After
    public void tearDown() {
        newProcess();
    }

    /**
     * Launches the dates screen directly for the living room from a logged-in main activity and
     * returns it through next.
     */
    private static Activity openDates() {
        Activity main = loggedIn();
        BackPlayDatesActivity.launch(main, LIVING_ROOM);
        return next();
    }

    /** The file list of the newest day with recordings, once it shows the day's videos. */
    private static Activity openNewestDay() {
        Activity dates = openDates();
        // The newest recording's start, formatted as the dates list shows it, names the newest
        // day's row.
        String shown = format("yyyy/MM/dd", recordings().get(0).start);
        runUntil("the days", () -> column(dates.findViewById(R.id.lrv_view), R.id.tv_date).contains(shown));
        row(dates.findViewById(R.id.lrv_view), shown).performClick();
        Activity files = next();
        List<String> videos = names(recordingsOf(days().get(0)), false);
        // Waits for the exact video names in order, so callers start from a list that already
        // shows all of that day's videos.
        runUntil("the day's videos", () -> column(files.findViewById(R.id.lrv_file_list), R.id.tv_name).equals(videos));
        return files;
    }

    /**
     * Gives file names in the records' order. With pictures true, only records with a nonzero
     * alarm count, so a day of three videos, one with an alarm, gives three video names but one
     * picture name.
     */
    private static List<String> names(List<Camera.Record> records, boolean pictures) {
        List<String> names = new ArrayList<>();
        for (Camera.Record r : records) {
            if (!pictures || r.alarm != 0) {
                names.add(r.fileName(pictures));
            }
        }
        return names;
    }

    /** Lays the list out now, as the next frame would, with no camera report handled meanwhile. */
    private static void layOut(View list) {
        // requestLayout, then an exact measure and layout at the current size, makes the rows
        // appear at once without running the main looper, where camera reports would be handled.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * FileProvider keeps the roots it read in a static cache; each test has its own files
     * directory, so an earlier test's roots are dropped.
     */
    private static void forgetFileProviderRoots() {
        try {
            // Reflection clears the private static sCache; a missing field or denied access fails
            // the test through AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDatesScreenListsTheDaysAndADayItsVideosAndPictures() {
        Activity dates = openDates();
        List<String> days = new ArrayList<>();
        for (String day : days()) {
            // Turns each yyyyMMdd day into the yyyy/MM/dd text the list shows, by cutting at
            // characters four and six.
            days.add(day.substring(0, 4) + "/" + day.substring(4, 6) + "/" + day.substring(6));
        }
        runUntil("the days", () -> column(dates.findViewById(R.id.lrv_view), R.id.tv_date).equals(days));

        // Opens the second day in the list, index 1 of days, whose recordings are then expected.
        row(dates.findViewById(R.id.lrv_view), days.get(1)).performClick();
        Activity files = next();
        List<Camera.Record> ofDay = recordingsOf(days().get(1));
        runUntil("the videos", () -> column(files.findViewById(R.id.lrv_file_list), R.id.tv_name).equals(names(ofDay, false)));

        ((TabLayout) files.findViewById(R.id.tab_layout)).getTabAt(1).select();
        runUntil("the pictures", () -> column(files.findViewById(R.id.lrv_file_list), R.id.tv_name).equals(names(ofDay, true)));
    }

    @Test
    public void aDownloadShowsItsProgressWritesTheFileAndOpensIt() throws IOException {
        Activity files = openNewestDay();
        Camera.Record newest = recordings().get(0);
        View list = files.findViewById(R.id.lrv_file_list);
        row(list, newest.fileName(false)).performClick();
        // Not on Wi-Fi: the app asks first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // A progress text other than 0% shows that the camera has reported bytes.
        runUntil("the progress", () -> column(list, R.id.tv_progress).stream().anyMatch(p -> p.endsWith("%") && !p.equals("0%")));
        File file = new File(FileUtils.getVideoDir(LIVING_ROOM), newest.fileName(false));
        // An empty progress column means no row shows a download anymore.
        runUntil("the download to end", () -> column(list, R.id.tv_progress).isEmpty());
        // The file holds the recording: its first frame is a key frame of the recording's start.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Reads the first 32 bytes of the written file. Bytes 16 to 19 are joined
            // little-endian into an unsigned value, so bytes 0x10, 0, 0, 0 give 16, and that value
            // is compared with the recording's start.
            byte[] header = new byte[32];
            in.readFully(header);
            assertEquals(12, header[4]);
            assertEquals(newest.start, (header[16] & 0xff | (header[17] & 0xff) << 8 | (header[18] & 0xff) << 16
                    | (long) (header[19] & 0xff) << 24));
        }

        // Cleared just before the tap that opens the downloaded file, so the roots are read again
        // for this test's files directory.
        forgetFileProviderRoots();
        row(list, newest.fileName(false)).performClick();
        // Tapping a row whose file is downloaded starts a view intent, which the shadow
        // application records.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
    }

    /** The day's oldest video downloads meanwhile: it ends on its own row, which moved up one. */
    @Test
    public void deleteRemovesTheFileFromTheCard() {
        Activity files = openNewestDay();
        Camera.Record newest = recordings().get(0);
        View list = files.findViewById(R.id.lrv_file_list);
        List<String> shown = column(list, R.id.tv_name);
        // Rows run newest first, so the last row holds the oldest video.
        String oldest = shown.get(shown.size() - 1);
        row(list, oldest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // right_text switches the list to selection mode, so the row taps that follow toggle check
        // boxes.
        files.findViewById(R.id.right_text).performClick();
        runUntil("the rows' check boxes", () -> list.findViewById(R.id.cbox_select).isShown());
        row(list, newest.fileName(false)).performClick();
        files.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        runUntil("the row to go", () -> !column(list, R.id.tv_name).contains(newest.fileName(false)));
        assertFalse(recordings().contains(newest));
        assertEquals(names(recordingsOf(days().get(0)), false), column(list, R.id.tv_name));
        // The oldest video's download is still running after the delete, and it must finish into
        // its own file.
        assertFalse(column(list, R.id.tv_progress).isEmpty());
        runUntil("the download to end", () -> column(list, R.id.tv_progress).isEmpty());
        assertTrue(new File(FileUtils.getVideoDir(LIVING_ROOM), oldest).isFile());
    }

    /**
     * Picking the videos tab again shows the videos the screen kept: newest first, each once after
     * the list was refreshed, and without the one deleted meanwhile.
     */
    @Test
    public void theVideosTabShowsItsKeptListNewestFirstAndWithoutDeletedFiles() {
        Activity files = openNewestDay();
        View list = files.findViewById(R.id.lrv_file_list);
        TabLayout tabs = files.findViewById(R.id.tab_layout);
        List<String> videos = names(recordingsOf(days().get(0)), false);
        Runnable toPicturesAndBack = () -> {
            // Each switch waits for names that all have one extension, .jpg for pictures and .mp4
            // for videos, so a half-switched list does not count.
            tabs.getTabAt(1).select();
            runUntil("the pictures", () -> !column(list, R.id.tv_name).isEmpty()
                    && column(list, R.id.tv_name).stream().allMatch(n -> n.endsWith(".jpg")));
            tabs.getTabAt(0).select();
            runUntil("the videos", () -> !column(list, R.id.tv_name).isEmpty()
                    && column(list, R.id.tv_name).stream().allMatch(n -> n.endsWith(".mp4")));
        };
        toPicturesAndBack.run();
        assertEquals(videos, column(list, R.id.tv_name));

        ((FileListActivity) files).presenter.refreshFileList(false);
        runUntil("the videos again", () -> column(list, R.id.tv_name).equals(videos));
        toPicturesAndBack.run();
        assertEquals(videos, column(list, R.id.tv_name));

        files.findViewById(R.id.right_text).performClick();
        runUntil("the rows' check boxes", () -> list.findViewById(R.id.cbox_select).isShown());
        // videos.get(0) is the newest video; after the delete, the kept list must be the rest,
        // subList from 1.
        row(list, videos.get(0)).performClick();
        files.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("the row to go", () -> column(list, R.id.tv_name).equals(videos.subList(1, videos.size())));
        toPicturesAndBack.run();
        assertEquals(videos.subList(1, videos.size()), column(list, R.id.tv_name));
    }

    /**
     * The oldest video downloads and two more wait; the oldest and the next one are deleted. A
     * video tapped afterwards downloads after the one still waiting.
     */
    @Test
    public void deletingQueuedVideosLeavesTheRestOfTheQueueToDownload() {
        Activity files = openNewestDay();
        View list = files.findViewById(R.id.lrv_file_list);
        List<String> shown = column(list, R.id.tv_name);
        // Taps every row but the newest, starting from the oldest; with four rows that queues
        // indexes 3, 2 and 1, and the oldest downloads first.
        for (int i = shown.size() - 1; i >= 1; i--) {
            row(list, shown.get(i)).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        }
        runUntil("the oldest to download", () -> column(list, R.id.tv_progress).stream().anyMatch(p -> !p.equals("0%")));
        files.findViewById(R.id.right_text).performClick();
        runUntil("the rows' check boxes", () -> list.findViewById(R.id.cbox_select).isShown());
        // Selects the downloading oldest video and the next queued one; index 1 stays queued.
        row(list, shown.get(3)).performClick();
        row(list, shown.get(2)).performClick();
        files.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("the rows to go", () -> column(list, R.id.tv_name).equals(shown.subList(0, 2)));

        // The newest video, tapped now, joins the queue behind index 1; both files must exist once
        // every progress text is gone.
        row(list, shown.get(0)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        runUntil("the downloads to end", () -> column(list, R.id.tv_progress).isEmpty());
        File dir = new File(FileUtils.getVideoDir(LIVING_ROOM));
        assertTrue(new File(dir, shown.get(1)).isFile());
        assertTrue(new File(dir, shown.get(0)).isFile());
    }

    /**
     * The pictures tab is picked before the camera's first report on the video's download: the
     * download stops, and starts again once the videos are back.
     */
    @Test
    public void aDownloadStoppedByTheOtherTabBeforeItsFirstReportResumesOnItsTab() {
        Activity files = openNewestDay();
        Camera.Record newest = recordings().get(0);
        View list = files.findViewById(R.id.lrv_file_list);
        TabLayout tabs = files.findViewById(R.id.tab_layout);
        row(list, newest.fileName(false)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Lays the list out so the download's row shows before the tab switch, with no camera
        // report handled in between.
        layOut(list);
        tabs.getTabAt(1).select();
        runUntil("the pictures", () -> column(list, R.id.tv_name).equals(names(recordingsOf(days().get(0)), true)));

        tabs.getTabAt(0).select();
        // Progress appearing again shows the stopped download started once more.
        runUntil("the download to start again", () -> !column(list, R.id.tv_progress).isEmpty());
        runUntil("the download to end", () -> column(list, R.id.tv_progress).isEmpty());
        assertTrue(new File(FileUtils.getVideoDir(LIVING_ROOM), newest.fileName(false)).isFile());
    }

    @Test
    public void aCameraWithNoSdCardShowsTheNoSdPanel() {
        Activity main = loggedIn();
        // The card is removed before launch, so the screen's first query finds no card.
        camera(LIVING_ROOM).removeSdCard();
        BackPlayDatesActivity.launch(main, LIVING_ROOM);
        Activity dates = next();
        // sv_no_tf can be absent from the view tree at first, so it is null-checked before
        // isShown.
        runUntil("the no-SD panel", () -> dates.findViewById(R.id.sv_no_tf) != null && dates.findViewById(R.id.sv_no_tf).isShown());
        assertTrue(texts(dates.findViewById(R.id.sv_no_tf)).contains(dates.getString(R.string.no_sd_title)));
        // With no card, the dates list shows no rows.
        assertTrue(column(dates.findViewById(R.id.lrv_view), R.id.tv_date).isEmpty());
    }
}
