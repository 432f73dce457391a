package logging;

import android.util.Log;

/**
 * Where the device connections write their trace (CommandConnection.logMessage): each line goes to
 * the log at the priority its level gives (android.util.Log's VERBOSE 2 to ASSERT 7).
 */
public class LogSink {

    private final int priority;

    public LogSink(int level) {
        priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
    }

    public void print(String message) {
        Log.println(priority, "DeviceConnection", String.valueOf(message));
    }
}
