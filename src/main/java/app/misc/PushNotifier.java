/*
 * Posts alarm push messages as system notifications through a lazily created singleton that holds
 * the NotificationManager and the package name, both taken from the application instance.
 * showPushNotification builds click and delete broadcasts aimed at the push receiver, turns the
 * alarm type into text via AlarmMessages, and posts the notification with the message uid as tag
 * plus the caller's id. cancelNotification must be given that same tag and id pair to remove it,
 * while cancelAll clears every notification of the app.
 */
package app.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;

import logging.Logger;

public class PushNotifier {
    private static PushNotifier instance;
    private NotificationManager notificationManager;
    private String packageName;

    /**
     * Reads the static application instance, so it must be set before the first getInstance call.
     */
    private PushNotifier() {
        this.notificationManager = (NotificationManager) UlifeplusApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        this.packageName = UlifeplusApp.instance.getPackageName();
    }

    /**
     * get instance
     */
    public static synchronized PushNotifier getInstance() {
        // getInstance is synchronized, so two threads calling at once cannot create two instances.
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }


    /**
     * cancel notification by tag and id
     */
    public void cancelNotification(String tag, int id) {
        notificationManager.cancel(tag, id);
    }

    /**
     * cancel all notifications
     */
    public void cancelAll() {
        notificationManager.cancelAll();
    }


    /**
     * show push notification
     */
    public void showPushNotification(Context context, PushMessage pushMessage, int count, int id) {
        // Posts nothing when the configured user_type integer resource is 12 or 16.
        int nType = context.getResources().getInteger(R.integer.user_type);
        if (nType == 12 || nType == 16) {
            return;
        }
        PendingIntent pendingIntent = null;
        PendingIntent deletePendingIntent = null;
        //1.If device is android 8.0 or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel, with the package name as both id and name, serves every notification;
            // on API 26 and later the builder's channel id below must match it or the notification
            // is not shown. Creating it again with the same values on later calls leaves it
            // unchanged.
            NotificationChannel notificationChannel = new NotificationChannel(this.packageName, this.packageName, NotificationManager.IMPORTANCE_DEFAULT);
            //Configure notification channel
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        // Copied before the message is put into the click intent, so the receiver sees the id in
        // notificationId.
        pushMessage.notificationId = pushMessage.id;

        Intent clickIntent = new Intent(context, UlifePushMsgBroadReceiver.class);
        clickIntent.setAction("com.zaldefen.pushmsg.notify.clicked");
        clickIntent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        clickIntent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        clickIntent.putExtra("NOTIFY_TAG", pushMessage.uid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later require an explicit mutability flag. On both branches,
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same request
            // code and action. The click and delete intents share the request code but differ in
            // action, so they stay distinct.
            pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent deleteIntent = new Intent(context, UlifePushMsgBroadReceiver.class);
        deleteIntent.setAction("com.zaldefen.pushmsg.notify.deleted");
        deleteIntent.putExtra("NOTIFY_TAG", pushMessage.uid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deletePendingIntent = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            deletePendingIntent = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String alarmMessage = AlarmMessages.getAlarmMessage(context, pushMessage.alarmType, pushMessage.name);
        String appName = context.getString(R.string.app_name);
        String notifyContent = appName + ":\n" + alarmMessage;

        //2.Create notification messages with a common single channel (e.g. Package name)
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, this.packageName);

        builder.setContentTitle(appName);// Title
        builder.setContentText(alarmMessage);// Text
        builder.setTicker(notifyContent);  // Interface appears instant messages
        builder.setWhen(System.currentTimeMillis());  // Display time

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setOngoing(false);// The current interface can be cleaned without being cleaned up.

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo_n));
        builder.setSmallIcon(R.drawable.app_logo_notification);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePendingIntent);
        // The badge number is set only for counts above 1, so a single message shows no number.
        if (count > 1)
            builder.setNumber(count);
        // Every notification shares the package name as its group key.
        builder.setGroup(this.packageName);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePendingIntent);

        Notification n = builder.build();
        // This assignment replaces the builder's flags with auto-cancel alone, so a tap also
        // dismisses the notification.
        n.flags = Notification.FLAG_AUTO_CANCEL;// Cancel when clicked
        Logger.log("PushMsgDao", "----::" + pushMessage);
        // A later call with the same uid and id replaces this notification rather than adding
        // another.
        notificationManager.notify(pushMessage.uid, id, n);
    }
}
