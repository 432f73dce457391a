package app.device2;

import android.os.Handler;
import android.os.Looper;

import app.devapi.DevApiTask;
import app.model.PointList;

import com.obravia.platform.device.result.DevResult;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.device.model.DevTimeInfo;

import device.ConnListener;
import device.DeviceSettings;

import loader.NativeLoader;

import logging.LogSink;
import logging.Logger;

import weekday.ConnType;

/**
 * One worker thread per connection runs queued DevApiTask items one at a time, in FIFO order.
 * Subclasses supply the device commands.
 */
public abstract class CommandConnection implements Runnable {
    /**
     * Null by default, and logMessage prints nothing until a sink is set.
     */
    protected static LogSink logger = null;

    /**
     * Static, so a single main-looper handler is shared by every connection instance.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tasks are added and polled while holding the lock on workerThread, which is the same monitor
     * that run() waits on.
     */
    protected ConcurrentLinkedQueue<DevApiTask> commandQueue;

    private Thread workerThread;

    protected boolean connected;

    protected String deviceId;

    protected long timeoutMs;

    protected boolean autoReconnect;

    protected boolean verbose;

    protected boolean running;

    private DevResult.DevCmd currentCommand;

    protected int status = 0;

    protected ConnType connectionType = ConnType.TYPE_TUTK;


    /**
     * Loads the native library before anything else. The worker starts as the last step here, so
     * it may begin running before a subclass constructor has finished.
     */
    public CommandConnection() {
        NativeLoader.load();
        this.commandQueue = new ConcurrentLinkedQueue<>();
        this.timeoutMs = 2000;
        this.autoReconnect = true;
        this.verbose = true;
        // Must be true before start(). Otherwise run() sees an empty queue with running false and
        // exits at once.
        this.running = true;
        // workerThread is assigned before start() because run() synchronizes on it, and a null
        // field there would throw.
        Thread t = new Thread(this);
        this.workerThread = t;
        t.start();
    }


    /**
     * The tag is ignored; only the message reaches the sink.
     */
    public static void logMessage(String tag, String message) {
        if (logger != null) {
            logger.print(message);
        }
    }

    public abstract boolean setPort(int channel, int port);

    public abstract boolean setNetworkPort(int channel, int port);

    public abstract boolean setPush(int channel, int type, String token, String extra);

    public abstract boolean getPushStatus(int channel);

    public abstract boolean setCloudInfo(int channel, int type, String server, String user, String password);

    public abstract boolean setDns(int channel, int type, String dns);

    public abstract boolean setMotion(int channel, String config, int value);

    public abstract boolean setUserInfo(int channel, int type, String user, String extra);

    public abstract boolean setMotionArea(int channel, int area);

    public abstract boolean startPlayback(int channel);

    public abstract boolean stopPlayback(int channel);

    public abstract boolean startTalk(int channel);

    public abstract boolean setSpeakVolume(int channel, int volume);

    public abstract boolean stopTalk(int channel);

    public abstract boolean setCredential(int channel, String username, String password);

    public abstract boolean reboot(int channel);

    public abstract boolean setIp(int channel, String ip);

    public abstract boolean setServer(int channel, int type, String host, String user, String password, int port);

    public abstract boolean setSchedule(int channel, int type, String name, int start, int end, DeviceSettings settings);

    public abstract boolean sendText(int channel, String text, int length);

    public abstract boolean getDeviceInfo(int channel);

    public abstract boolean setNetwork(int channel, String address, int port, int mode, DeviceSettings settings);

    public abstract void setListener(ConnListener listener);

    public abstract void releaseResources();

    public abstract boolean setParam(int channel, int value);

    public abstract boolean isConnected();

    public abstract boolean getFirmware(int channel);

    public abstract boolean setVideoParam(int channel, String param, int width, int height, int rate);

    public abstract boolean setAccountAuth(int channel, String username, String password);

    public abstract boolean getCapacity(int channel);

    public abstract boolean pause(int channel);

    public abstract boolean setOption(int channel, int option);

    public abstract boolean getSdStatus(int channel);

    public abstract boolean setRecordMode(int channel, int type, String schedule, int mode);

    public abstract boolean setFlag(int channel, boolean flag);

    public abstract boolean formatSd(int channel);

    public abstract boolean setFullConfig(int channel, String cmd, String json, String status, int flag, int version, int type, int enabled);

    public abstract boolean setProfile(int channel, int profile);

    public abstract boolean setPreset(int channel, int preset, DeviceSettings settings);

    public abstract boolean getBattery(int channel);

    public abstract void disconnect();

    public abstract boolean setTimer(int channel, DeviceSettings settings);

    public abstract boolean sendKey(int channel, String key, int type);

    public abstract boolean stopAlarm(int channel);

    public abstract void setLocalSettings(DeviceSettings settings);

    public abstract boolean getState(int channel);

    public abstract void setCallback(ConnListener callback);

    public abstract boolean getRecordTimes(int channel, long[] timesArray);

    public abstract boolean sendMedia(int channel, long id, DevTimeInfo timeInfo);

    public abstract boolean getList(int channel, List<String> stringList);

    public abstract boolean setString(int channel, String value);

    public abstract boolean setNotify(int channel, String notifyId);

    public abstract boolean sendBuffer(int channel, int type, int width, int height, byte[] data, int length);

    public abstract boolean getSensor(int channel);

    public abstract boolean setHeader(int channel, int left, int top);

    public abstract void setTestMode(int channel);

    public abstract boolean setFirmwareUrl(int channel, int type, String url, String version, String checksum);

    public abstract boolean setLanguage(int channel, int language);

    public abstract boolean getVersion(int channel);

    public abstract boolean getVideoMode(int channel);

    public abstract boolean hasFeature(int flags);

    public abstract boolean setFeature(int channel, int feature);

    public abstract boolean getAudioMode(int channel);

    public abstract boolean setAudioMode(int channel, int mode);

    public abstract boolean isOnline(int channel);

    public abstract boolean setTimeRange(int channel, int start, int end);

    public abstract boolean getAlarm(int channel);

    public abstract boolean setAlarm(int channel, int value);

    public abstract boolean getTemperature(int channel);

    public abstract boolean setTemperature(int channel, int value);


    public abstract boolean checkEnabled(int channel);

    public abstract boolean setChannelEnabled(int channel, int index);

    public abstract boolean queryStatus(int channel);

    public abstract boolean setStatus(int channel, int value);

    public abstract boolean getConfig(int channel);

    public abstract boolean setPtzPosition(int channel, int preset, int mode, double x, double y);

    public abstract boolean deleteItem(int channel);

    public abstract boolean sendWifiSetting(int channel, String ssid, String pass, int encType, int wifiChannel);

    public abstract boolean getPowerState(int channel);

    public abstract boolean setScheduleItem(int channel, int id, String name, int type, int value);

    public abstract boolean resetDevice(int channel);

    public abstract boolean setFlip(int channel, int mode);

    public abstract boolean queryStatusFlags(int channel, int index, int value, int mask, int count, boolean[] result);

    public abstract boolean sendAccountInfo(int channel, int index, String userId, int token, String user, int id);

    public abstract boolean setAccount(int channel, int index, int type, int permission, String username, String password);

    public abstract boolean setVolume(int channel, int level);

    public abstract boolean startRecord(int channel);

    public abstract boolean sendFile(int channel, int type, String fileName);

    public abstract boolean queryFileList(int channel, int type, int startIndex, int endIndex, int totalCount, boolean[] result, List<String> fileList);

    public abstract boolean setName(int channel, int type, String deviceId);

    public abstract boolean setMode(int channel, int type, int value);

    public abstract boolean startLive(int channel);

    public abstract boolean stopLive(int channel);

    public abstract boolean getStream(int channel);

    public abstract boolean takeSnapshot(int channel);

    public abstract void setAudio(boolean enabled);

    public abstract boolean setRecord(int channel, int type, int value);

    public abstract boolean setRecordList(int channel, int type, int count, List<PointList> pointList);

    public abstract boolean setPassword(int channel, int type, String password);

    public abstract boolean setResolution(int channel, int value);

    public abstract boolean setDeviceName(int channel, int type, String deviceName, String nickname);

    public abstract boolean setRegion(int channel, int type, int left, int top);

    public abstract boolean setTimeSync(int channel, int value);

    public abstract boolean setDeviceTime(int channel, String time);

    public abstract boolean setTimezone(int channel, int value1, String value2);

    public abstract boolean setContrast(int channel, int contrast);

    public abstract boolean setAlias(int channel, int value1, String value2, String value3);

    /**
     * Delivers one result; DeviceConnection posts it to the main thread.
     */
    protected abstract static class ResultTask implements Runnable {
        protected final DevResult result;

        protected ResultTask(DevResult result) {
            this.result = result;
        }
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void onConnectionTypeChanged(ConnType type) {
    }

    /**
     * Clears running and interrupts any wait. The worker still drains tasks already queued, then
     * exits.
     */
    protected void stopThread() {
        this.running = false;
        Thread workerThread = this.workerThread;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    /**
     * When the connection is stopped, the task is dropped rather than queued and the worker is
     * only interrupted. Otherwise the task is appended and the worker is woken.
     */
    protected void addCommand(DevApiTask task) {
        logMessage("", "" + this.deviceId + "::addcmd start,cmd:" + task.cmd + ",currCmd=" + this.currentCommand + "::----:all task:" + this.commandQueue + ";conn=" + this);
        if (!this.running) {
            this.workerThread.interrupt();
            Logger.log("conn", "isThreadStart=" + this.running + ";--addCmd=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            return;
        }
        Logger.log("conn", "--addCmd=" + task.cmd + " will get thread lock,currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
        // Locks the worker Thread object itself, the monitor run() waits on, so an add and its
        // notify cannot fall between run()'s empty check and its wait.
        synchronized (this.workerThread) {
            Logger.log("conn", "--addCmd=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            Logger.log("conn", "--addCmd***ADD=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            this.commandQueue.add(task);
            logMessage("", "" + this.deviceId + "::addcmd end,cmd:" + task.cmd + ",currCmd=" + this.currentCommand + "::----:all task:" + this.commandQueue);
            // Wakes the worker out of its 5-second wait so the new task starts without delay.
            this.workerThread.notifyAll();
            Logger.log("conn", "--addCmd***NOTIFYALL=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
        }
    }

    @Override
    public void run() {
        // Exits only when running is false and the queue is empty, so tasks queued before
        // stopThread still run.
        while (true) {
            if (!this.running && this.commandQueue.size() <= 0) {
                break;
            }
            DevApiTask task = null;
            synchronized (this.workerThread) {
                task = this.commandQueue.poll();
                if (task == null) {
                    try {
                        // The 5000 ms timeout rechecks running at least every 5 s even with no
                        // notify. An interrupt is swallowed and the loop re-evaluates its
                        // condition.
                        this.workerThread.wait(5000L);
                    } catch (InterruptedException e) {
                    }
                    Logger.log("wait_conn", "----run wait::currRunCmd=" + this.currentCommand + "::" + this.commandQueue + "::" + this.deviceId);
                } else {
                    // Set under the lock for logging; it is cleared after the task finishes.
                    this.currentCommand = task.cmd;
                }
            }
            if (task != null) {
                Logger.log("conn", "----run::" + task.cmd + "::" + this.deviceId);
                logMessage("", "" + this.deviceId + "::run START,cmd:" + task.cmd + "::----:all task:" + this.commandQueue + ",thread=" + Thread.currentThread().getId());
                // Runs outside the lock so addCommand callers are not blocked by a long command.
                // An exception thrown here ends run(), and later queued tasks are never executed.
                task.run();
                logMessage("", "" + this.deviceId + "::run END,cmd:" + task.cmd + "::----:all task:" + this.commandQueue);
                this.currentCommand = null;
                Logger.log("conn", "----run::" + task.cmd + " is empty....::" + this.deviceId);
            }
        }
        // The handler is static, so this removes every pending callback and message posted through
        // it, including ones belonging to other connections.
        mainHandler.removeCallbacksAndMessages(null);
        Logger.log("conn", this.deviceId + ",thread exit...");
        logMessage("", this.deviceId + "::thread exit.........::----:all task:" + this.commandQueue);
    }
}
