package config;

/**
 * Where an alarm that reaches UlifePushMsgBroadReceiver came from (DevAlarmInfo.pushType).
 * PUSH_TYPE_FCM marks the alarms the platform pushes over the app's own link (PlatResultParser
 * stamps PUSH_TYPE): the receiver drops them while an outside push service delivers the same
 * alarms (an FCM token for special overseas users, an HMS token for push types 2 and 3).
 * PUSH_TYPE_OTHER marks the alarms of the FCM service itself and those of a device's own
 * connection (getAlarm leaves 0): the receiver keeps them only for special overseas users.
 */
public final class AppConstants {
    public static final int PUSH_TYPE_OTHER = 0;
    public static final int PUSH_TYPE_FCM = 1;
    /** The type that the platform link's push stamps on its alarms. */
    public static final int PUSH_TYPE = PUSH_TYPE_FCM;

    private AppConstants() {
    }
}
