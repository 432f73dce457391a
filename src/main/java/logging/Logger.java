package logging;

import android.util.Log;

/**
 * The app's log: static calls over android.util.Log. UlifeplusApp and DeviceConfig switch it with
 * the debuggable flag of the installed package; errors are always logged.
 */
public final class Logger {

    public static volatile boolean enabled = false;

    private Logger() {
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void trace(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void print(String msg) {
        log("Logger", msg);
    }

    public static void printError(String msg, Throwable t) {
        Log.e("Logger", msg, t);
    }
}
