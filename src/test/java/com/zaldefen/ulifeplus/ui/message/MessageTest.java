/*
 * Each test logs in with the phone registered for pushes, raises alarms through Cameras, and uses
 * stores to wait until the app's data layer reports the stored message. It then checks the shown
 * notifications, the rows of the message center and the message store. edit, deleteSelected and
 * switchOf drive the message center's edit mode, its delete confirmation and the per-camera push
 * switches. Deleted messages must still be gone after newProcess and a new login, so the store
 * outlives the process reset.
 */
package com.zaldefen.ulifeplus.ui.message;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.LIVING_ROOM;
import static com.zaldefen.ulifeplus.CameraScreens.click;
import static com.zaldefen.ulifeplus.ui.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.views.LSwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import standin.Cameras;
import standin.Platform;

/** Camera alarms from the platform's push to the message center, the alarm detail and the push settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Each test ends with a process reset so the next one logs in from scratch.
     */
    @After
    public void tearDown() {
        newProcess();
    }

    /** The platform pushes a camera's alarm: the app notifies it and lists it under that camera. */
    @Test
    public void anAlarmIsNotifiedAndListedUnderItsCamera() {
        Activity main = loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));
        // stores waits for each message, so the second alarm is raised only after the first is
        // stored.
        stores(() -> Cameras.get().raiseAlarm(PORCH, 4));

        assertTrue(notifications().contains("Ulife: Living room: motion detected"));
        // Opened from the Living room row, the center must list only that camera's message,
        // although the Porch alarm is stored too.
        Activity center = openMessages(main, "Living room");
        // The list fills asynchronously, so the wait comes before the comparison.
        waitFor("the message list", () -> !messages(center).isEmpty());
        assertEquals(Collections.singletonList("Living room (unread)"), messages(center));
    }

    /** Opening a message marks it read and shows the alarm with its picture. */
    @Test
    public void openingAMessageMarksItReadAndShowsTheAlarmPicture() {
        Activity main = loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));
        Activity center = openAllMessages(main);
        waitFor("the message list", () -> !messages(center).isEmpty());

        tapMessage(center, 0);
        Activity detail = next();
        assertEquals(NotificationDetailActivityCM.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Motion", "From: Living room")));
        ImageView picture = detail.findViewById(R.id.iv_picture);
        waitFor("the alarm picture", () -> picture.getDrawable() != null);
        // get(0) relies on exactly one stored message, the one just opened.
        waitFor("the message stored as read", () -> stored().get(0).isRead);
        // The center that is already open drops "(unread)" without being reopened.
        assertEquals(Collections.singletonList("Living room"), messages(center));
    }

    /** Deleting one message, then all with select-all, empties the list for good. */
    @Test
    public void deletedMessagesStayDeletedAfterARestart() {
        Activity main = loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));
        stores(() -> Cameras.get().raiseAlarm(PORCH, 1));
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 4));
        Activity center = openAllMessages(main);
        waitFor("the message list", () -> messages(center).size() == 3);

        // In edit mode, tapping row 0 selects it instead of opening the detail.
        edit(center);
        tapMessage(center, 0);
        deleteSelected(center);
        // The store and the list update separately, so each is awaited in turn.
        waitFor("one message gone", () -> stored().size() == 2);
        waitFor("two messages listed", () -> messages(center).size() == 2);

        edit(center);
        // Select-all marks the two remaining messages at once.
        center.findViewById(R.id.btn_selectAll).performClick();
        deleteSelected(center);
        waitFor("every message gone", () -> stored().isEmpty());
        waitFor("no message listed", () -> messages(center).isEmpty());
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_empty).getVisibility());

        // The restart and new login show that the deletions reached the store, not only the list.
        newProcess();
        Activity again = login(USER, PASSWORD);
        Activity restarted = openAllMessages(again);
        waitFor("the empty list", () -> restarted.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertTrue(messages(restarted).isEmpty());
    }

    /** Turning a camera's push off in the message settings turns the platform's flag off: its alarms stop. */
    @Test
    public void aCameraWithPushOffIsNotNotified() {
        Activity main = loggedInForPushes();
        Activity center = openAllMessages(main);
        click(center, R.id.item_view_settings);
        Activity settings = next();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // The switches load asynchronously, so rows are awaited before one is looked up.
        waitFor("the push switches", () -> list.getChildCount() > 0);
        LSwitchButton livingRoom = switchOf(list, "Living room");
        assertTrue(livingRoom.isChecked());
        livingRoom.performClick();
        // The wait is only for a push-state request to arrive; its content is not checked here.
        waitFor("the platform's flag", () -> !Platform.get().received("SetDevicePushStateRequest").isEmpty());

        // This is not wrapped in stores, since with push off there may be no message to wait for;
        // the Porch alarm that follows is awaited, and the notification list must then hold only
        // that one.
        Cameras.get().raiseAlarm(LIVING_ROOM, 1);
        stores(() -> Cameras.get().raiseAlarm(PORCH, 1));
        assertEquals(Collections.singletonList("Ulife: Porch: motion detected"), notifications());

        // Closing and reopening the settings shows the switch state is loaded again, not kept in
        // the old screen.
        settings.finish();
        click(center, R.id.item_view_settings);
        RecyclerView reloaded = next().findViewById(R.id.recycler_view);
        waitFor("the push switches", () -> reloaded.getChildCount() > 0);
        assertFalse(switchOf(reloaded, "Living room").isChecked());
    }

    /** Edit: the rows show their check boxes. */
    private static void edit(Activity center) {
        center.findViewById(R.id.right_text).performClick();
        RecyclerView list = center.findViewById(R.id.recycler_view);
        // The first row must exist; getChildAt(0) returns null on an empty list and the check
        // would throw.
        waitFor("the check boxes", () -> list.getChildAt(0).findViewById(R.id.cbox_select).getVisibility() == View.VISIBLE);
    }

    private static void deleteSelected(Activity center) {
        center.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete button must raise a confirmation dialog; the deletion happens only through
        // its positive button.
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A row matches when its first text is the name; only rows currently laid out in the list are
     * searched.
     */
    private static LSwitchButton switchOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(texts(row).get(0))) {
                return row.findViewById(R.id.switch_button);
            }
        }
        throw new AssertionError("no switch for " + name);
    }
}
