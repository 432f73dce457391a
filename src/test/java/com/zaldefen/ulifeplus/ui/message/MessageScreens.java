package com.zaldefen.ulifeplus.ui.message;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.CameraScreens;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.DataModuleManager;
import app.data.event.AddPushMsgEvent;
import app.data.event.PushEventListener;
import app.db.PushMessageDao;
import standin.Platform;

/**
 * Alarms as the user meets them: pushed by the stand-in platform when a stand-in camera raises
 * one, shown as notifications, stored, and listed by the message center.
 */
public final class MessageScreens {

    /** Bob's camera, shared with alice; online, its push on for both. */
    public static final String PORCH = "A99000000000000000000000003";

    private MessageScreens() {
    }

    /** Alice logged in, with this phone registered for her pushes: the main screen. */
    public static Activity loggedInForPushes() {
        Activity main = CameraScreens.loggedIn();
        waitForPushRegistration(1);
        return main;
    }

    /** Waits until the platform has the phone's n-th push registration (each login sends one). */
    public static void waitForPushRegistration(int n) {
        waitFor("the push registration", () -> Platform.get().received("LoginRequest").size() >= n);
    }

    /** Runs what raises an alarm and waits until the app has stored the message it makes. */
    public static PushMessage stores(Runnable raise) {
        List<PushMessage> added = new ArrayList<>();
        PushEventListener listener = result -> {
            if (result instanceof AddPushMsgEvent) {
                added.add(((AddPushMsgEvent) result).getPushMessage());
            }
        };
        DataModuleManager.getInstance().addListener(listener);
        try {
            raise.run();
            waitFor("the alarm to be stored", () -> !added.isEmpty());
        } finally {
            DataModuleManager.getInstance().removeListener(listener);
        }
        return added.get(0);
    }

    /** The messages in the logged-in account's store. */
    public static List<PushMessage> stored() {
        DataModuleManager.getInstance();
        return PushMessageDao.getInstance(RuntimeEnvironment.getApplication(), null).queryAll();
    }

    /** The notifications shown: "title: text". */
    public static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            out.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }
        return out;
    }

    /** The notification shown with this text. */
    public static Notification notification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.contentEquals(shadowOf(n).getContentText())) {
                return n;
            }
        }
        throw new AssertionError("no notification " + text + " in " + notifications());
    }

    /** The message center of one camera, from the message button of its row in the device list. */
    public static Activity openMessages(Activity main, String cameraName) {
        return CameraScreens.openWithRowButton(main, cameraName, R.id.ibtn_msg);
    }

    /** The message center of every camera, from the Mine tab. */
    public static Activity openAllMessages(Activity main) {
        main.findViewById(R.id.id_indicator_mine).performClick();
        waitFor("the Mine tab", () -> main.findViewById(R.id.mine_miv_message) != null);
        main.findViewById(R.id.mine_miv_message).performClick();
        return next();
    }

    /** The message center's rows as shown: the camera's name, "(unread)" while the dot shows. */
    public static List<String> messages(Activity center) {
        RecyclerView list = center.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean unread = row.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE;
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + (unread ? " (unread)" : ""));
        }
        return out;
    }

    /** Taps the i-th row of the message center. */
    public static void tapMessage(Activity center, int i) {
        ((RecyclerView) center.findViewById(R.id.recycler_view)).getChildAt(i).performClick();
    }
}
