/*
 * Base for a runnable command task: run only calls the subclass's execute, which can use the
 * stored command and the optional callback.
 */
package app.devapi;

import com.obravia.platform.device.result.DevResult;

import weekday.ConnType;

public abstract class DevApiTask implements Runnable {
    public DevResult.DevCmd cmd;
    /**
     * Stays null when the one-argument constructor is used.
     */
    protected ConnType callback;

    public DevApiTask(DevResult.DevCmd cmd) {
        this.cmd = cmd;
    }

    public DevApiTask(DevResult.DevCmd cmd, ConnType callback) {
        this(cmd);
        this.callback = callback;
    }

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();

    @Override
    public String toString() {
        return "DevApiRunnable [cmd=" + cmd + "]";
    }
}
