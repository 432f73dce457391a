package config;

/**
 * Where a push message came from: the platform's own push or the device (PUSH_TYPE_OTHER), or FCM.
 */
public final class AppConstants {
    public static final int PUSH_TYPE_OTHER = 0;
    public static final int PUSH_TYPE_FCM = 1;
    /** The type that this build's push service stamps on the messages it receives. */
    public static final int PUSH_TYPE = PUSH_TYPE_FCM;

    private AppConstants() {
    }
}
