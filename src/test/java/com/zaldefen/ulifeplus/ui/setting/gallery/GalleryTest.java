/*
 * Robolectric tests that write picture and video files into the Living room camera's folders, open
 * the album row from its settings and drive the gallery list. The tests cover listing, switching
 * to pictures, checking rows, swiping, deleting through a confirmation dialog, and opening files
 * in their viewers. Files are always written after livingRoomSettings() and before openRow, so
 * they already exist when the gallery opens. The gallery opens on the video list, and
 * tv_select_picture switches it to pictures.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.setting.gallery.pic.PicShowActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.misc.FileUtils;

/** The camera's pictures and videos kept on the phone: listed, opened, selected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @After
    public void end() {
        // Runs after every test, passed or failed, and calls the driver's newProcess().
        newProcess();
    }

    /** Files of the Living room camera as the live view saves them (pictures, or videos by their .mp4). */
    private static File save(String name, long modified) throws IOException {
        // The folder is chosen by suffix alone: a name ending in .mp4 goes to the video directory,
        // and any other name to the picture directory, both for USER and LIVING_ROOM.
        File file = new File(name.endsWith(".mp4") ? FileUtils.getVideoDir(USER, LIVING_ROOM) : FileUtils.getPictureDir(USER, LIVING_ROOM), name);
        // The contents are 2048 zero bytes; the tests check only whether the file exists and which
        // name the list shows.
        Files.write(file.toPath(), new byte[2048]);
        // Gives each file its own known time in milliseconds; the boolean that setLastModified
        // returns is ignored.
        file.setLastModified(modified);
        return file;
    }

    /** A row of the list, by the file name it shows, tapped. */
    private static void tapRow(Activity gallery, String name) {
        // withText returns the view that shows the name, which can be an inner TextView with no
        // click listener of its own.
        View v = withText(gallery.findViewById(R.id.recycler_view), name);
        // Walks up the parents to the first one with a click listener, so the press reaches the
        // view that holds the row's handler.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        press(v);
    }

    @Test
    public void selectedPicturesAreDeleted() throws IOException {
        Activity settings = livingRoomSettings();
        File first = save("20240101120000.jpg", 1_000_000L);
        File second = save("20240102120000.jpg", 2_000_000L);
        File video = save("20240103120000.mp4", 3_000_000L);

        Activity gallery = openRow(settings, R.id.item_album);
        // On opening, exactly one .mp4 name is listed: the single video saved above.
        assertEquals(1, texts(gallery.findViewById(R.id.recycler_view)).stream().filter(t -> t.endsWith(".mp4")).count());
        // Switches to pictures; both .jpg names must now be in the list.
        press(gallery.findViewById(R.id.tv_select_picture));
        assertTrue(withText(gallery.findViewById(R.id.recycler_view), "20240102120000.jpg") != null);
        assertTrue(withText(gallery.findViewById(R.id.recycler_view), "20240101120000.jpg") != null);

        // The order matters: right_text first, then select all, then delete, and the dialog's
        // positive button confirms.
        press(gallery.findViewById(R.id.right_text));
        press(gallery.findViewById(R.id.btn_selectAll));
        press(gallery.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is always true, so the wait ends at its first check.
        waitFor("the list", () -> true);
        // Both pictures are gone while the video survives, because select-all covered only the
        // picture list.
        assertFalse(first.exists() || second.exists());
        assertTrue(video.exists());
        // With no picture left, the empty-list tip shows the NoPhoto text and is visible.
        assertEquals(gallery.getString(R.string.NoPhoto), ((TextView) gallery.findViewById(R.id.tv_noFilesTip)).getText().toString());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_noFilesTip).getVisibility());
    }

    @Test
    public void onlyTheCheckedPictureIsDeleted() throws IOException {
        Activity settings = livingRoomSettings();
        File kept = save("20240101120000.jpg", 1_000_000L);
        File deleted = save("20240102120000.jpg", 2_000_000L);
        Activity gallery = openRow(settings, R.id.item_album);
        press(gallery.findViewById(R.id.tv_select_picture));
        press(gallery.findViewById(R.id.right_text));
        // In this state a tap checks the row instead of opening it, so only the second picture is
        // checked.
        tapRow(gallery, "20240102120000.jpg");
        press(gallery.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the list", () -> true);
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // The list has been refreshed: the kept name is still found and the deleted one is not.
        assertTrue(withText(gallery.findViewById(R.id.recycler_view), "20240101120000.jpg") != null);
        assertTrue(withText(gallery.findViewById(R.id.recycler_view), "20240102120000.jpg") == null);
    }

    @Test
    public void aSwipedRowIsDeletedWithoutChecking() throws IOException {
        Activity settings = livingRoomSettings();
        File kept = save("20240101120000.jpg", 1_000_000L);
        File deleted = save("20240102120000.jpg", 2_000_000L);
        Activity gallery = openRow(settings, R.id.item_album);
        press(gallery.findViewById(R.id.tv_select_picture));
        View row = withText(gallery.findViewById(R.id.recycler_view), "20240102120000.jpg");
        // Climbs from the row's text to the SwipeMenuLayout that holds the row's menu; the row is
        // never swiped, and the menu's delete button is clicked directly.
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        // The menu delete needs no checked rows; after confirmation it removes only this row's
        // file.
        withText(row, gallery.getString(R.string.message_delete)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Here the wait polls the file itself until it is gone.
        waitFor("the file deleted", () -> !deleted.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void filesOpenInTheirViewers() throws IOException {
        Activity settings = livingRoomSettings();
        save("20240101120000.jpg", 1_000_000L);
        save("20240102120000.jpg", 2_000_000L);
        save("20240103120000.mp4", 3_000_000L);
        Activity gallery = openRow(settings, R.id.item_album);

        tapRow(gallery, "20240103120000.mp4");
        // getNextStartedActivity returns the intent that Robolectric recorded for the start.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());

        press(gallery.findViewById(R.id.tv_select_picture));
        // A picture row opens PicShowActivity instead, with the tapped file name as its title.
        tapRow(gallery, "20240101120000.jpg");
        Activity pictureView = next();
        assertTrue(pictureView instanceof PicShowActivity);
        assertEquals("20240101120000.jpg", ((TextView) pictureView.findViewById(R.id.text_title)).getText().toString());
    }
}
