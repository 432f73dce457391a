package app.constant;

/**
 * Upgrade states a device reports (getUpgradeStatus). Any other state below 100 % is a failure.
 */
public class UpgradeResultCodes {
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_UPGRADING = 2;
}
