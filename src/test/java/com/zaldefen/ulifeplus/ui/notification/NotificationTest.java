package com.zaldefen.ulifeplus.ui.notification;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.huawer.HuawerNotificationActivity;
import com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;

import app.data.PlatformModule;
import app.device.model.DevAlarmInfo;
import app.misc.Prefs;
import app.platform.session.ServerManager;
import standin.Cameras;

/** Alarm notifications: what the push receiver lets through, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static final String ALARM = "com.zaldefen.pushmsg.action";

    @After
    public void tearDown() {
        FirebaseInstanceId.getInstance().setToken(null);
        PlatformModule.pushType = 0;
        PlatformModule.pushToken = null;
        ServerManager.environment = 100;
        newProcess();
    }

    /** A door sensor's alarm is notified; a tap on the notification opens the sensor alarm screen. */
    @Test
    public void aSensorAlarmNotificationOpensTheSensorScreen() throws Exception {
        loggedInForPushes();
        stores(() -> Cameras.get().raiseSensorAlarm(LIVING_ROOM, "D0A1", 52));

        notification("Door sensor: door opened").contentIntent.send();
        Activity alarm = next();
        assertEquals(IotPushActivity.class, alarm.getClass());
        assertTrue(texts(alarm.getWindow().getDecorView()).containsAll(Arrays.asList("Door sensor: door opened", "From: D0A1")));
    }

    /**
     * A notification tapped after the app's process is gone logs in again and shows the alarm with
     * its picture; the camera button opens the camera's live view over the main screen.
     */
    @Test
    public void aNotificationTappedAfterARestartLogsInAndShowsTheAlarm() throws Exception {
        loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));
        newProcess();

        notification("Living room: motion detected").contentIntent.send();
        Activity detail = next();
        assertEquals(NotificationDetailActivityCM.class, detail.getClass());
        ImageView picture = detail.findViewById(R.id.iv_picture);
        waitFor("the alarm picture", () -> picture.getDrawable() != null);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Motion", "From: Living room")));

        detail.findViewById(R.id.iBtn_camera).performClick();
        Set<String> started = new HashSet<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(MainActivityCM.class.getName(), PlayActivityCM.class.getName())), started);
        assertTrue(detail.isFinishing());
    }

    /** A tap on a camera's notification after its second alarm opens that alarm, not the first. */
    @Test
    public void aTapOpensTheCamerasLatestAlarm() throws Exception {
        loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 4));
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));

        notification("Living room: motion detected").contentIntent.send();
        Activity detail = next();
        assertEquals(NotificationDetailActivityCM.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Motion"));
    }

    /** A tapped HMS notification stores its alarm as read and opens the alarm detail. */
    @Test
    public void aTappedHmsNotificationIsStoredReadAndOpensTheAlarm() {
        loggedInForPushes();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HuawerNotificationActivity.class);
        tap.putExtra("msg", "{\"Body\":\"{\\\"Type\\\":\\\"Type2\\\",\\\"Type2\\\":{\\\"devid\\\":\\\"" + LIVING_ROOM
                + "\\\",\\\"type\\\":4,\\\"msg\\\":\\\"\\\"}}\"}");
        Robolectric.buildActivity(HuawerNotificationActivity.class, tap).setup();

        assertEquals(NotificationDetailActivityCM.class, next().getClass());
        waitFor("the alarm stored", () -> stored().size() == 1);
        assertTrue(stored().get(0).isRead);
        assertEquals(4, stored().get(0).alarmType);
    }

    /**
     * The platform link's pushes give way while FCM (with a token) or HMS (push type 2 or 3 with a
     * token) delivers the same alarms; FCM's own messages are kept.
     */
    @Test
    public void platformPushesGiveWayToAnOutsidePushService() {
        loggedInForPushes();
        FirebaseInstanceId.getInstance().setToken("fcm-token");
        Cameras.get().raiseAlarm(LIVING_ROOM, 1);
        broadcasts(1);
        assertTrue(stored().isEmpty());
        stores(() -> fcm("{\"Type\":\"Type2\",\"Type2\":{\"devid\":\"" + LIVING_ROOM + "\",\"type\":4}}"));
        assertEquals(1, stored().size());

        FirebaseInstanceId.getInstance().setToken(null);
        PlatformModule.pushType = 2;
        PlatformModule.pushToken = "hms-token";
        Cameras.get().raiseAlarm(LIVING_ROOM, 1);
        broadcasts(3);
        assertEquals(1, stored().size());

        PlatformModule.pushType = 0;
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));
        assertEquals(2, stored().size());
    }

    /**
     * A device connection's own alarms are kept for special overseas users only; nothing is kept for
     * an unknown device or once logged out.
     */
    @Test
    public void deviceAlarmsAreKeptForSpecialOverseasUsersOnly() {
        loggedInForPushes();
        stores(() -> deviceAlarm(LIVING_ROOM));
        ServerManager.environment = 102;
        deviceAlarm(LIVING_ROOM);
        ServerManager.environment = 100;
        deviceAlarm("A99000000000000000000000009");
        Prefs.putBoolean(Prefs.PrefKey.LOGGED_OUT, true);
        deviceAlarm(LIVING_ROOM);
        broadcasts(4);
        assertEquals(1, stored().size());
        assertEquals(1, notifications().size());
    }

    /** An FCM data message, as the FCM service receives it. */
    private static void fcm(String body) {
        Intent message = new Intent();
        message.putExtra("from", "fcm");
        message.putExtra("Body", body);
        Robolectric.buildService(ZaldefenFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /** An alarm of the device's own connection, as DeviceConnection broadcasts it (getAlarm). */
    private static void deviceAlarm(String deviceId) {
        DevAlarmInfo info = new DevAlarmInfo();
        info.deviceId = deviceId;
        info.alarmType = 1;
        Intent intent = new Intent(ALARM);
        intent.putExtra("EXTRA_PUSH_MSG", info);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(),
                "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** Waits until n alarm broadcasts were sent and the receiver has had them. */
    private static void broadcasts(int n) {
        waitFor(n + " alarm broadcasts", () -> {
            try {
                return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                        .filter(i -> ALARM.equals(i.getAction())).count() >= n;
            } catch (ConcurrentModificationException e) {
                return false; // one was being sent: count again
            }
        });
    }
}
