/*
 * Runs device commands one at a time on a private worker thread that the constructor starts, and
 * leaves the device operations themselves abstract for subclasses. Callers hand work to
 * addCommand, which appends a DevApiTask to a concurrent queue and wakes the worker. run() polls
 * that queue in FIFO order, waits up to five seconds when it is empty, and runs each task outside
 * the lock. The workerThread object also serves as the monitor guarding the running flag and the
 * wait/notify handshake, so stopThread, addCommand and run all synchronize on it. After
 * stopThread, tasks already queued still run before the worker exits and drops the pending posts
 * on its main handler.
 */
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
 * The worker thread is created once, in the constructor, and the field holding it is private, so
 * once run() returns this instance has no thread left to execute queued commands.
 */
public abstract class CommandConnection implements Runnable {
    /**
     * Static, so every connection shares it; logMessage writes nothing until it is set.
     */
    protected static LogSink logger = null;

    /**
     * Each connection posts its results to the main looper through its own handler.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * FIFO queue filled by addCommand from any thread and drained by run(); although it is
     * concurrent, adds and polls also happen under the workerThread lock, so a task added while
     * the worker is about to wait cannot slip past the notify.
     */
    protected ConcurrentLinkedQueue<DevApiTask> commandQueue;

    /**
     * Also serves as the lock object; it is assigned before start(), so the worker sees it set
     * when run() first synchronizes on it.
     */
    private Thread workerThread;

    protected boolean platDevOnline;

    protected String deviceId;

    protected long timeoutMs;

    protected boolean autoReconnect;

    protected boolean verbose;

    /**
     * Set true by the constructor and false by stopThread; volatile because addCommand and run
     * read it outside the lock. Once it is false, addCommand refuses new tasks.
     */
    protected volatile boolean running;

    /**
     * Command of the task now running, or null between tasks; it is only read for log lines.
     */
    private DevResult.DevCmd currentCommand;

    protected int status = 0;

    protected ConnType connectionType = ConnType.TYPE_TUTK;


    /**
     * Loads the native library first, sets defaults (timeoutMs 2000, autoReconnect and verbose
     * on), then starts the worker, so run() begins polling as soon as the object is built.
     */
    public CommandConnection() {
        NativeLoader.load();
        this.commandQueue = new ConcurrentLinkedQueue<>();
        this.timeoutMs = 2000;
        this.autoReconnect = true;
        this.verbose = true;
        // running must be true before start(); otherwise run() would find it false with an empty
        // queue and exit at once.
        this.running = true;
        Thread t = new Thread(this);
        this.workerThread = t;
        t.start();
    }


    /**
     * The tag is ignored: only the message goes to the shared logger, and nothing is written while
     * logger is null.
     */
    public static void logMessage(String tag, String message) {
        if (logger != null) {
            logger.print(message);
        }
    }

    /**
     * Device operations implemented by subclasses; several names are overloaded by parameter list,
     * such as formatDevSdCard, startVideo, stopVideo and getFileForMonth.
     */
    public abstract boolean setAutoUpgrade(int channel, int port);

    public abstract boolean formatDevSdCard(int channel, int port);

    public abstract boolean getAllAlarmList(int channel, int type, String token, String extra);

    public abstract boolean getAllAlarmList(int channel, int type, String server, String user, String password);

    public abstract boolean setUpdate(int channel, String config, int value);

    public abstract boolean getRefreshRecordList(int channel, int type, String user, String extra);

    public abstract boolean setVideoMode(int channel, int area);

    public abstract boolean startAudio(int channel);

    public abstract boolean download(int channel, String username, String password);

    public abstract boolean startTalk(int channel, String ip);

    public abstract boolean getUpgradeInfo(int channel, int type, String host, String user, String password, int port);

    public abstract boolean startVideo(int channel, int type, String name, int start, int end, DeviceSettings settings);

    public abstract boolean addNewIotSensor(int channel, String text, int length);

    public abstract boolean startVideo(int channel, String address, int port, int mode, DeviceSettings settings);

    public abstract void addListener(ConnListener listener);

    public abstract void releaseResources();

    public abstract boolean aiDeleteFace(int channel, int value);

    public abstract boolean isConnected();

    public abstract boolean stopAudio(int channel);

    public abstract boolean aiGetEveryBody(int channel, String param, int width, int height, int rate);

    public abstract boolean modifyStreamPsw(int channel, String username, String password);

    public abstract boolean aiGetRelationList(int channel);

    public abstract boolean pairIotStrobeSiren(int channel, int option);

    public abstract boolean aiSetFaceBack(int channel, int type, String schedule, int mode);

    public abstract boolean pauseRecvStream(int channel, boolean flag);

    public abstract boolean stopTalk(int channel);

    public abstract boolean stopVideo(int channel, int preset, DeviceSettings settings);

    public abstract boolean cancelDownloadFile(int channel);

    public abstract void disconnect();

    public abstract boolean stopVideo(int channel, DeviceSettings settings);

    public abstract void removeStreamListener(DeviceSettings settings);

    public abstract boolean connect(int channel);

    public abstract void removeListener(ConnListener callback);

    public abstract boolean deleteDeviceRecordFileByTime(int channel, long[] timesArray);

    public abstract boolean sendSpeakFile(int channel, String value);

    public abstract boolean deleteIotSensor(int channel, String notifyId);

    public abstract boolean sendTalkData(int channel, int type, int width, int height, byte[] data, int length);

    public abstract boolean formatDevSdCard(int channel);

    public abstract boolean setAudioDetect(int channel, int left, int top);

    public abstract void setConnectStatus(int channel);

    public abstract boolean getAllRecordList(int channel, int type, String url, String version, String checksum);

    public abstract boolean setDevLedSwitch(int channel, int feature);

    public abstract boolean setDevMicSwitch(int channel, int mode);

    public abstract boolean setDevNightSwitch(int channel, int start, int end);

    public abstract boolean setDevNtscPal(int channel, int value);

    public abstract boolean setDevRing(int channel, int index);

    public abstract boolean setDevSwitch(int channel, int value);

    public abstract boolean setDevTemperature(int channel, int preset, int mode, double x, double y);

    public abstract boolean setIotStrobeSirenState(int channel, int mode);

    public abstract boolean getFileForDay(int channel, int index, String userId, int token, String user, int id);

    public abstract boolean setLocalStoreCfg(int channel, int index, int type, int permission, String username, String password);

    public abstract boolean getFileForMonth(int channel, int level);

    public abstract boolean setLocalStoreStop(int channel);

    public abstract boolean getFileForMonth(int channel, int type, String fileName);

    public abstract boolean setMotionDetect(int channel, int type, int startIndex, int endIndex, int totalCount, boolean[] result, List<String> fileList);

    public abstract boolean setPirDetect(int channel, int type, int value);

    public abstract void setPushEnabled(boolean enabled);

    public abstract boolean getRecDayEventList(int channel, int type, int value);

    public abstract boolean setSmdAlarm(int channel, int type, int count, List<PointList> pointList);

    public abstract boolean getRefreshAlarmRecordList(int channel, int type, String password);

    public abstract boolean getRefreshAlarmRecordList(int channel, int type, String deviceName, String nickname);

    public abstract boolean setSoundLightAlarm(int channel, int type, int left, int top);

    public abstract boolean getRefreshOldestTime(int channel, int value1, String value2);

    public abstract boolean setStreamQuality(int channel, int contrast);

    public abstract boolean getAllRecordList(int channel, int value1, String value2, String value3);

    public abstract boolean getDevInfo(int channel);

    public abstract boolean getMotionDetect(int channel);

    public abstract boolean getDevRing(int channel);

    public abstract boolean stopDevRing(int channel);

    public abstract boolean getDevParamInfo(int channel);

    public abstract boolean getDevCapability(int channel);

    public abstract boolean getTimeInfo(int channel);

    public abstract boolean getDevTemperature(int channel);

    public abstract boolean getAudioDetect(int channel);

    public abstract boolean getLightTimeInfo(int channel);

    public abstract boolean getDevNightSwitch(int channel);

    public abstract boolean getDevWifiList(int channel);

    public abstract boolean getDevSwitch(int channel);

    public abstract boolean getBatteryLevel(int channel);

    public abstract boolean getNetlinkSignal(int channel);

    public abstract boolean stopIotStrobeSiren(int channel);

    public abstract boolean setPrepareNewIotSensor(int channel);

    public abstract boolean setCheckNewIotSensor(int channel);

    public abstract boolean setDeleteAllSensor(int channel);

    public abstract boolean getCryAlarmInfo(int channel);

    public abstract boolean getSoundLightAlarm(int channel);

    public abstract boolean getSoundLightAlarmManual(int channel);

    public abstract boolean getSmdAlarm(int channel);

    public abstract boolean getSmdObjAlarm(int channel);

    public abstract boolean checkDoorCamStatus(int channel);

    public abstract boolean getUpgradeStatus(int channel);

    public abstract boolean controlPtz(int channel, int command);

    public abstract boolean deleteFilesFromDev(int channel, List<String> fileNames);

    public abstract boolean getIotSensorState(int channel, int sensorType, String sensorId);

    public abstract boolean setIotSensorState(int channel, int sensorType, String sensorId, int state, int value);

    public abstract boolean resetDevTime(int channel, long time, DevTimeInfo timeInfo);

    public abstract boolean setCryAlarmInfo(int channel, int state);

    public abstract boolean setDevRecord(int channel, int state);

    public abstract boolean setSmdObjAlarm(int channel, int state);

    public abstract boolean setDevWifiInfo(int channel, String ssid, String password, int security, int mode);

    public abstract boolean getRefreshRecordList(int channel, int type, String dnsPrimary);

    public abstract boolean setLightTimeInfo(int channel, int enable, int start, int end, int mode, boolean[] days);

    public abstract boolean setStreamPassword(int channel, String password);

    public abstract boolean getRefreshOldestTime(int channel, int type);

    public abstract boolean cancelUpdate(int channel, String id, int param);

    public abstract boolean startDevRing(int channel, int ring);

    public abstract boolean storeFaceImage(int channel, String name, String image, String info, int x, int y, int width, int height);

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

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setPlatDevOnline(boolean platDevOnline) {
        this.platDevOnline = platDevOnline;
    }

    /**
     * Empty hook; a subclass can override it to react to a new connection type.
     */
    public void onConnectionTypeChanged(ConnType type) {
    }

    /**
     * Clears running under the worker's lock, so an addCommand holding that lock has either added
     * its task already or will see false and refuse. The interrupt then cuts short a five-second
     * wait so run() reaches its exit check at once. This method does not wait for the worker to
     * finish, and queued tasks still run first.
     */
    protected void stopThread() {
        synchronized (this.workerThread) {
            this.running = false;
        }
        Thread workerThread = this.workerThread;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    /**
     * Appends a task for the worker to run later and returns at once, without reporting whether
     * the task ran. running is checked twice: the check outside the lock rejects early, and the
     * check inside repeats it because stopThread may clear the flag in between. A rejected task is
     * dropped, and the worker is interrupted so a stopping thread leaves its wait promptly.
     */
    protected void addCommand(DevApiTask task) {
        logMessage("", "" + this.deviceId + "::addcmd start,cmd:" + task.cmd + ",currCmd=" + this.currentCommand + "::----:all task:" + this.commandQueue + ";conn=" + this);
        if (!this.running) {
            this.workerThread.interrupt();
            Logger.log("conn", "isThreadStart=" + this.running + ";--addCmd=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            return;
        }
        Logger.log("conn", "--addCmd=" + task.cmd + " will get thread lock,currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
        synchronized (this.workerThread) {
            if (!this.running) {
                this.workerThread.interrupt();
                return;
            }
            Logger.log("conn", "--addCmd=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            Logger.log("conn", "--addCmd***ADD=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
            this.commandQueue.add(task);
            logMessage("", "" + this.deviceId + "::addcmd end,cmd:" + task.cmd + ",currCmd=" + this.currentCommand + "::----:all task:" + this.commandQueue);
            // Example: with the queue empty the worker sits in wait(5000); this notifyAll wakes it
            // at once, whereas without it the new task would sit until the five-second timeout ran
            // out.
            this.workerThread.notifyAll();
            Logger.log("conn", "--addCmd***NOTIFYALL=" + task.cmd + ",currCmd=" + this.currentCommand + "::---------:all task:" + this.commandQueue + "::" + this.deviceId);
        }
    }

    /**
     * Loops until running is false and the queue is empty, so tasks accepted before stopThread are
     * drained before the exit.
     */
    @Override
    public void run() {
        while (true) {
            if (!this.running && this.commandQueue.size() <= 0) {
                break;
            }
            DevApiTask task = null;
            // Poll and wait share one synchronized block, so addCommand cannot add and notify
            // between a failed poll and the wait.
            synchronized (this.workerThread) {
                task = this.commandQueue.poll();
                if (task == null) {
                    try {
                        // The five-second limit makes the loop re-check running and the queue even
                        // without a notify. An interrupt from stopThread or from a refused
                        // addCommand lands here and is swallowed, so the loop goes straight back
                        // to its exit check.
                        this.workerThread.wait(5000L);
                    } catch (InterruptedException e) {
                    }
                    Logger.log("wait_conn", "----run wait::currRunCmd=" + this.currentCommand + "::" + this.commandQueue + "::" + this.deviceId);
                } else {
                    this.currentCommand = task.cmd;
                }
            }
            // The task runs outside the lock, so addCommand can keep queuing while a long command
            // executes.
            if (task != null) {
                Logger.log("conn", "----run::" + task.cmd + "::" + this.deviceId);
                logMessage("", "" + this.deviceId + "::run START,cmd:" + task.cmd + "::----:all task:" + this.commandQueue + ",thread=" + Thread.currentThread().getId());
                task.run();
                logMessage("", "" + this.deviceId + "::run END,cmd:" + task.cmd + "::----:all task:" + this.commandQueue);
                this.currentCommand = null;
                Logger.log("conn", "----run::" + task.cmd + " is empty....::" + this.deviceId);
            }
        }
        // Drops the results this connection posted that have not run yet; other connections'
        // results stay.
        mainHandler.removeCallbacksAndMessages(null);
        Logger.log("conn", this.deviceId + ",thread exit...");
        logMessage("", this.deviceId + "::thread exit.........::----:all task:" + this.commandQueue);
    }
}
