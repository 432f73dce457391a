/*
 * Forwards device commands for one camera, found by uid in DeviceManager, to that device's
 * connection object, mostly one to one. A few methods pick a connection overload by whether an
 * optional string is empty, reorder or rename arguments, or compute a value first, as syncDevTime
 * does for the time zone. Replies reach onDevResult once setListener has registered this proxy
 * with the connection, and they are passed on to the single ConnListener given there. After
 * release the device reference is null, so the proxy cannot be used again.
 */
package app.data;

import android.text.TextUtils;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.TimePeriod;

import app.model.PointList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.device.model.DevTimeInfo;

import device.ConnListener;

import device.DeviceManager;

public class DeviceProxy implements ConnListener {

    /**
     * Fetched once in the constructor. Every method below dereferences it and its connection
     * without a null check, so each one throws NullPointerException after release.
     */
    private Device device;
    /**
     * Only one receiver at a time: setListener replaces it and release clears it.
     */
    private ConnListener listener;

    public DeviceProxy(String uid) {
        device = DeviceManager.getInstance().getDevice(uid);
    }

    public boolean getFileForDay(int channel, int fileType, String day, int pageNum, String fileName, int direction) {
        return device.getConnection().getFileForDay(channel, fileType, day, pageNum, fileName, direction);
    }

    /**
     * A null or empty title selects the two-argument overload, so an empty title never reaches the
     * connection.
     */
    public boolean getFileForMonth(int seqNo, int mode, String title) {
        if (TextUtils.isEmpty(title)) {
            return device.getConnection().getFileForMonth(seqNo, mode);
        } else {
            return device.getConnection().getFileForMonth(seqNo, mode, title);
        }
    }

    public boolean getIotSensorState(int channel, int sensorType, String sensorId) {
        return device.getConnection().getIotSensorState(channel, sensorType, sensorId);
    }

    public boolean getMotionDetect(int channel) {
        return device.getConnection().getMotionDetect(channel);
    }

    /**
     * Maps to the connection's cancelDownloadFile for the given channel.
     */
    public boolean stopDownload(int channel) {
        return device.getConnection().cancelDownloadFile(channel);
    }

    public boolean getRefreshRecordList(int channel, int seq, String referenceTime, String subId) {
        // The overloads take arguments in different orders: when a subId is present, it goes
        // before the referenceTime.
        if (TextUtils.isEmpty(subId))
            return device.getConnection().getRefreshRecordList(channel, seq, referenceTime);
        else
            return device.getConnection().getRefreshRecordList(channel, seq, subId, referenceTime);
    }

    public boolean getRefreshOldestTime(int channel, int seq, String subId) {
        // An empty subId uses the shorter overload, as in getFileForMonth.
        return TextUtils.isEmpty(subId) ? device.getConnection().getRefreshOldestTime(channel, seq) : device.getConnection().getRefreshOldestTime(channel, seq, subId);
    }

    public boolean getRefreshAlarmRecordList(int channel, int seq, String referenceTime, String subId) {
        // When a subId is present, it comes before the referenceTime.
        return TextUtils.isEmpty(subId) ? device.getConnection().getRefreshAlarmRecordList(channel, seq, referenceTime) : device.getConnection().getRefreshAlarmRecordList(channel, seq, subId, referenceTime);
    }

    public boolean getDevRing(int channel) {
        return device.getConnection().getDevRing(channel);
    }

    public boolean getAudioDetect(int channel) {
        return device.getConnection().getAudioDetect(channel);
    }

    public boolean getSoundLightAlarm(int channel) {
        return device.getConnection().getSoundLightAlarm(channel);
    }

    public boolean getUpgradeInfo(int quality, int security, String ssid, String bssid, String key, int mode) {
        return device.getConnection().getUpgradeInfo(quality, security, ssid, bssid, key, mode);
    }

    public boolean getUpgradeStatus(int quality) {
        return device.getConnection().getUpgradeStatus(quality);
    }

    /**
     * Copies the device's file fileName to the local path.
     */
    public boolean download(int channel, String path, String fileName) {
        // The connection takes the file name before the local path, the reverse of this method's
        // parameter order.
        return device.getConnection().download(channel, fileName, path);
    }

    public boolean pairIotStrobeSiren(int channel, int mode) {
        return device.getConnection().pairIotStrobeSiren(channel, mode);
    }

    /**
     * Unregisters from the connection before dropping references, so no later onDevResult reaches
     * the old listener. A second call finds device null and only clears the fields again.
     */
    public void release() {
        if (null != device && null != device.getConnection())
            device.getConnection().removeListener(this);
        this.listener = null;
        this.device = null;
    }

    /**
     * Works out the time zone value sent to the device. Which unit is used depends on the
     * user_type integer resource.
     */
    public boolean syncDevTime(int seq, long timestamp, DevTimeInfo devTimeInfo) {
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        // This starting value is always overwritten by one of the two branches below.
        int dst = 11;
        if (27 == userType) {
            // offset in tenths of an hour
            dst = TimeZone.getDefault().getRawOffset() / 360000;
            // Daylight time is checked for the current moment from new Date(), not for the
            // timestamp argument.
            if (TimeZone.getDefault().inDaylightTime(new Date())) {
                dst += 10;
            }
        } else {
            // Gives whole hours, truncated toward zero by integer division: UTC+5:30 gives 5 and
            // UTC-3:30 gives -3.
            dst = TimeZone.getDefault().getRawOffset() / 3600000;
            if (TimeZone.getDefault().inDaylightTime(new Date())) {
                dst += 1;
            }
            // Clamps the value to -12..11. UTC+12 gives 12 and becomes 11, and so does UTC+12 with
            // summer time, which gives 13.
            if (dst < -12) {
                dst = -12;
            }
            if (dst > 11) {
                dst = 11;
            }
        }
        // The computed value overwrites any timeZone the caller had set in devTimeInfo before it
        // is sent along with seq and timestamp.
        devTimeInfo.timeZone = dst;
        return device.getConnection().resetDevTime(seq, timestamp, devTimeInfo);
    }

    public boolean setAudioDetect(int channel, int audioSwitch, int level) {
        return device.getConnection().setAudioDetect(channel, audioSwitch, level);
    }

    public boolean setCheckNewIotSensor(int seq) {
        return device.getConnection().setCheckNewIotSensor(seq);
    }

    public boolean setDevLedSwitch(int seq, int isOpen) {
        return device.getConnection().setDevLedSwitch(seq, isOpen);
    }

    public boolean aiGetRelationList(int channel) {
        return device.getConnection().aiGetRelationList(channel);
    }

    public boolean setIotStrobeSirenState(int channel, int state) {
        return device.getConnection().setIotStrobeSirenState(channel, state);
    }

    public boolean aiDeleteFace(int channel, int faceId) {
        return device.getConnection().aiDeleteFace(channel, faceId);
    }

    public boolean setDevNightSwitch(int channel, int auto, int dayNight) {
        return device.getConnection().setDevNightSwitch(channel, auto, dayNight);
    }

    public boolean setDevNtscPal(int seq, int ptzSpeed) {
        return device.getConnection().setDevNtscPal(seq, ptzSpeed);
    }

    public boolean setCryAlarmInfo(int channel, int state) {
        return device.getConnection().setCryAlarmInfo(channel, state);
    }

    /**
     * Replaces any earlier listener and registers this proxy with the connection again on each
     * call. It needs a device, so it cannot follow release.
     */
    public void setListener(ConnListener listener) {
        this.listener = listener;
        device.getConnection().addListener(this);
    }

    public boolean setSmdObjAlarm(int seqNo, int sensitivity) {
        return device.getConnection().setSmdObjAlarm(seqNo, sensitivity);
    }

    public boolean addNewIotSensor(int quality, String ssid, int security) {
        return device.getConnection().addNewIotSensor(quality, ssid, security);
    }

    public boolean setVideoMode(int channel, int mode) {
        return device.getConnection().setVideoMode(channel, mode);
    }

    public boolean setDevRing(int channel, int ringNo) {
        return device.getConnection().setDevRing(channel, ringNo);
    }

    /**
     * Both limits are forwarded as doubles; nothing here checks that topValue is above
     * bottomValue.
     */
    public boolean setDevTemperature(int channel, int alarmSwitch, int tempType, double topValue, double bottomValue) {
        return device.getConnection().setDevTemperature(channel, alarmSwitch, tempType, topValue, bottomValue);
    }

    public boolean aiGetEveryBody(int channel, String relation, int days, int startNode, int count) {
        return device.getConnection().aiGetEveryBody(channel, relation, days, startNode, count);
    }

    public boolean setWifiInfo(int channel, String ssid, String password, int security, int mode) {
        // Forwarded to the connection's setDevWifiInfo with the argument order unchanged.
        return device.getConnection().setDevWifiInfo(channel, ssid, password, security, mode);
    }

    public boolean stopIotStrobeSiren(int channel) {
        return device.getConnection().stopIotStrobeSiren(channel);
    }

    public boolean setIotSensorState(int channel, int sensorType, String sensorId, int state, int value) {
        return device.getConnection().setIotSensorState(channel, sensorType, sensorId, state, value);
    }

    public boolean aiSetFaceBack(int channel, int faceId, String name, int backFlag) {
        return device.getConnection().aiSetFaceBack(channel, faceId, name, backFlag);
    }

    public boolean setDevRecord(int seqNo, int enable) {
        return device.getConnection().setDevRecord(seqNo, enable);
    }

    public boolean storeFaceImage(int channel, String faceId, String name, String tag, int type, int id, int sex, int isStore) {
        return device.getConnection().storeFaceImage(channel, faceId, name, tag, type, id, sex, isStore);
    }

    /**
     * Hours, minutes and the days array are passed through unchecked; no range or array-length
     * check is made here.
     */
    public boolean setLightTimeInfo(int channel, int startHour, int startMinute, int endHour, int endMinute, boolean[] days) {
        return device.getConnection().setLightTimeInfo(channel, startHour, startMinute, endHour, endMinute, days);
    }

    public boolean getCryAlarmInfo(int channel) {
        return device.getConnection().getCryAlarmInfo(channel);
    }

    public boolean setLocalStoreStop(int seqNo) {
        return device.getConnection().setLocalStoreStop(seqNo);
    }

    public boolean cancelUpdate(int seq, String address, int alarmType) {
        return device.getConnection().cancelUpdate(seq, address, alarmType);
    }

    /**
     * A null or empty password is sent as "". In both cases the device's stored stream password is
     * added as the last argument.
     */
    public boolean setLocalStoreCfg(int seqNo, int timeout, int reserved, int enable, String password) {
        if (TextUtils.isEmpty(password)) {
            return device.getConnection().setLocalStoreCfg(seqNo, timeout, reserved, enable, "", device.getStreamPsw());
        } else {
            return device.getConnection().setLocalStoreCfg(seqNo, timeout, reserved, enable, password, device.getStreamPsw());
        }

    }

    /**
     * The timeRange array is forwarded as is, with no check of its length or order.
     */
    public boolean deleteDeviceRecordFileByTime(int seqNo, long[] timeRange) {
        return device.getConnection().deleteDeviceRecordFileByTime(seqNo, timeRange);
    }

    /**
     * Each TimePeriod becomes its formatTimePeriod string, in list order. A null periods list
     * stays null, and an empty one becomes an empty list.
     */
    public boolean setMotionDetect(int channel, int enable, int sensitivity, int mode, int subMode, boolean[] weekdays, List<TimePeriod> periods) {
        List<String> strings = null;
        if (null != periods) {
            strings = new ArrayList<String>();
            for (TimePeriod timePeriod : periods) {
                strings.add(timePeriod.formatTimePeriod());
            }
        }

        return device.getConnection().setMotionDetect(channel, enable, sensitivity, mode, subMode, weekdays, strings);
    }


    /**
     * Maps to the connection's deleteFilesFromDev; the file name list is passed unchanged.
     */
    public boolean deleteFileFromDev(int channel, List<String> fileNames) {
        return device.getConnection().deleteFilesFromDev(channel, fileNames);
    }


    public boolean setPirDetect(int seqNo, int disableSnapshotFile, int snapshotFormat) {
        return device.getConnection().setPirDetect(seqNo, disableSnapshotFile, snapshotFormat);
    }


    public boolean deleteIotSensor(int seqNo, String ddnsName) {
        return device.getConnection().deleteIotSensor(seqNo, ddnsName);
    }


    public boolean setPrepareNewIotSensor(int seqNo) {
        return device.getConnection().setPrepareNewIotSensor(seqNo);
    }


    /**
     * Formats the SD card (command 987 with format 1); formatDevSdCard(seqNo, 0) asks how it went.
     */
    public boolean formatDevSdCard(int seqNo) {
        return device.getConnection().formatDevSdCard(seqNo);
    }


    public boolean setSmdAlarm(int seqNo, int pointIdx, int taskType, List<PointList> points) {
        return device.getConnection().setSmdAlarm(seqNo, pointIdx, taskType, points);
    }


    public boolean formatDevSdCard(int seqNo, int adsMode) {
        return device.getConnection().formatDevSdCard(seqNo, adsMode);
    }


    public boolean setDevMicSwitch(int seqNo, int mode) {
        return device.getConnection().setDevMicSwitch(seqNo, mode);
    }


    public boolean getAllAlarmList(int channel,
                                  int seq, String startTime, String endTime, String subId) {
        if (TextUtils.isEmpty(subId)) {
            // With a subId, the argument order becomes subId, startTime, endTime.
            return device.getConnection().getAllAlarmList(channel, seq, startTime, endTime);
        } else {
            return device.getConnection().getAllAlarmList(channel, seq, subId, startTime, endTime);
        }
    }


    public boolean setSoundLightAlarm(int channel, int soundSwitch, int lightSwitch, int alarmTime) {
        return device.getConnection().setSoundLightAlarm(channel, soundSwitch, lightSwitch, alarmTime);
    }


    public boolean getAllRecordList(int channel, int seq, String startTime, String endTime, String subId) {
        // A non-empty subId is inserted before startTime and endTime.
        if (TextUtils.isEmpty(subId)) {
            return device.getConnection().getAllRecordList(channel, seq, startTime, endTime);
        } else {
            return device.getConnection().getAllRecordList(channel, seq, subId, startTime, endTime);
        }
    }


    /**
     * Maps to the connection's setStreamPassword.
     */
    public boolean setStreamPsw(int channel, String password) {
        return device.getConnection().setStreamPassword(channel, password);
    }


    public boolean getNetlinkSignal(int seqNo) {
        return device.getConnection().getNetlinkSignal(seqNo);
    }


    public boolean setUpdate(int seqNo, String host, int port) {
        return device.getConnection().setUpdate(seqNo, host, port);
    }


    public boolean getDevParamInfo(int seqNo) {
        return device.getConnection().getDevParamInfo(seqNo);
    }


    public boolean setDevSwitch(int seqNo, int bitrate) {
        return device.getConnection().setDevSwitch(seqNo, bitrate);
    }


    public boolean getTimeInfo(int channel) {
        return device.getConnection().getTimeInfo(channel);
    }


    public boolean modifyStreamPsw(int channel, String oldPassword, String newPassword) {
        return device.getConnection().modifyStreamPsw(channel, oldPassword, newPassword);
    }


    public boolean getDevInfo(int seqNo) {
        return device.getConnection().getDevInfo(seqNo);
    }


    public boolean getDevWifiList(int channel) {
        return device.getConnection().getDevWifiList(channel);
    }


    public boolean getDevNightSwitch(int channel) {
        return device.getConnection().getDevNightSwitch(channel);
    }


    /**
     * Sends exactly the same getDevInfo request as getDevInfo; the two methods differ only in
     * name.
     */
    public boolean queryFirmware(int seqNo) {
        return device.getConnection().getDevInfo(seqNo);
    }


    public boolean getBatteryLevel(int seqNo) {
        return device.getConnection().getBatteryLevel(seqNo);
    }


    public boolean getDevCapability(int fd) {
        return device.getConnection().getDevCapability(fd);
    }


    public boolean getLightTimeInfo(int channel) {
        return device.getConnection().getLightTimeInfo(channel);
    }


    public boolean getDevTemperature(int channel) {
        return device.getConnection().getDevTemperature(channel);
    }

    /**
     * Called by the connection for each result. With no listener set, or after release, the result
     * is dropped.
     */
    @Override
    public void onDevResult(String uid, DevResult result) {
        if (null != listener)
            listener.onDevResult(uid, result);
    }
}
