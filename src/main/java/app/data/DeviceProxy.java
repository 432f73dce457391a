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

import app.device.DeviceManager;

/**
 * Forwards each call to the connection of the device looked up by uid at construction, and relays
 * that connection's results to one ConnListener. After release() the device is null, so every
 * forwarding method then throws NullPointerException.
 */
public class DeviceProxy implements ConnListener {

    private Device device;
    private ConnListener listener;

    public DeviceProxy(String uid) {
        device = DeviceManager.getInstance().getDevice(uid);
    }

    public boolean setStreamSettings(int streamType, int quality, String account, int access, String password, int enableAudio) {
        return device.getConnection().setStreamSettings(streamType, quality, account, access, password, enableAudio);
    }

    public boolean setDeviceTitle(int seqNo, int mode, String title) {
        // An empty or null title selects the overload without a title.
        if (TextUtils.isEmpty(title)) {
            return device.getConnection().setDeviceTitle(seqNo, mode);
        } else {
            return device.getConnection().setDeviceTitle(seqNo, mode, title);
        }
    }

    public boolean setPassword(int seqNo, int mode, String password) {
        return device.getConnection().setPassword(seqNo, mode, password);
    }

    public boolean startRecording(int seqNo) {
        return device.getConnection().startRecording(seqNo);
    }

    public boolean stopRecording(int seqNo) {
        return device.getConnection().stopRecording(seqNo);
    }

    public boolean setUserCredentials(int seqNo, int providerId, String username, String secret) {
        // The overloads take arguments in different orders: when a secret is present, it goes
        // before the username.
        if (TextUtils.isEmpty(secret))
            return device.getConnection().setUserCredentials(seqNo, providerId, username);
        else
            return device.getConnection().setUserCredentials(seqNo, providerId, secret, username);
    }

    public boolean setAlias(int seqNo, int mode, String alias) {
        // An empty alias uses the shorter overload, as in setDeviceTitle.
        return TextUtils.isEmpty(alias) ? device.getConnection().setAlias(seqNo, mode) : device.getConnection().setAlias(seqNo, mode, alias);
    }

    public boolean setDeviceUser(int seqNo, int idx, String account, String password) {
        // When a password is present, it comes before the account.
        return TextUtils.isEmpty(password) ? device.getConnection().setDeviceUser(seqNo, idx, account) : device.getConnection().setDeviceUser(seqNo, idx, password, account);
    }

    public boolean startLive(int seq) {
        return device.getConnection().startLive(seq);
    }

    public boolean stopLive(int seq) {
        return device.getConnection().stopLive(seq);
    }

    public boolean startTalk(int quality) {
        return device.getConnection().startTalk(quality);
    }

    public boolean setWifiConfig(int quality, int security, String ssid, String bssid, String key, int mode) {
        return device.getConnection().setWifiConfig(quality, security, ssid, bssid, key, mode);
    }

    public boolean stopTalk(int quality) {
        return device.getConnection().stopTalk(quality);
    }

    public boolean setNtpServer(int seq, String server, String timezone) {
        return device.getConnection().setNtpServer(seq, server, timezone);
    }

    public boolean setVolume(int seq, int volume) {
        return device.getConnection().setVolume(seq, volume);
    }

    /**
     * Unregisters from the connection first so no further results arrive, then drops the listener
     * and the device.
     */
    public void release() {
        if (null != device && null != device.getConnection())
            device.getConnection().removeListener(this);
        this.listener = null;
        this.device = null;
    }

    public boolean setTimeZone(int seq, long timestamp, DevTimeInfo devTimeInfo) {
        // The zone comes from the phone's default time zone at the current moment, not at
        // timestamp. It overwrites timeZone on the caller's devTimeInfo.
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        // Both branches always overwrite this starting value.
        int dst = 11;
        // User type 27 sends tenths of an hour with no clamping. UTC+5:30 gives 19,800,000 /
        // 360,000 = 55, or 65 while daylight time is in force.
        if (27 == userType) {
            // offset in tenths of an hour
            dst = TimeZone.getDefault().getRawOffset() / 360000;
            if (TimeZone.getDefault().inDaylightTime(new Date())) {
                dst += 10;
            }
        } else {
            // Whole hours, with integer division truncating toward zero: UTC+5:30 gives 5 and
            // UTC-3:30 gives -3. Daylight time adds one hour.
            dst = TimeZone.getDefault().getRawOffset() / 3600000;
            if (TimeZone.getDefault().inDaylightTime(new Date())) {
                dst += 1;
            }
            // Clamped to -12..11, so UTC+13 and UTC+14 are both sent as 11.
            if (dst < -12) {
                dst = -12;
            }
            if (dst > 11) {
                dst = 11;
            }
        }
        devTimeInfo.timeZone = dst;
        return device.getConnection().setTimeZone(seq, timestamp, devTimeInfo);
    }

    public boolean setRecordTimeSlots(int seq, int mode, int minutes) {
        return device.getConnection().setRecordTimeSlots(seq, mode, minutes);
    }

    public boolean queryStatus(int seq) {
        return device.getConnection().queryStatus(seq);
    }

    public boolean setLedState(int seq, int isOpen) {
        return device.getConnection().setLedState(seq, isOpen);
    }

    public boolean queryRecordList(int seq) {
        return device.getConnection().queryRecordList(seq);
    }

    public boolean setFlip(int seq, int isOpen) {
        return device.getConnection().setFlip(seq, isOpen);
    }

    public boolean setMirror(int seq, int isOpen) {
        return device.getConnection().setMirror(seq, isOpen);
    }

    public boolean setAlarmSchedule(int seq, int periodHour, int sensitivity) {
        return device.getConnection().setAlarmSchedule(seq, periodHour, sensitivity);
    }

    public boolean setPtzSpeed(int seq, int ptzSpeed) {
        return device.getConnection().setPtzSpeed(seq, ptzSpeed);
    }

    public boolean setCruise(int seq, int times) {
        return device.getConnection().setCruise(seq, times);
    }

    /**
     * Registers this proxy with the connection, not the given listener. Results reach the listener
     * through onDevResult.
     */
    public void setListener(ConnListener listener) {
        this.listener = listener;
        device.getConnection().addListener(this);
    }

    public boolean setPirSensitivity(int seqNo, int sensitivity) {
        return device.getConnection().setPirSensitivity(seqNo, sensitivity);
    }

    public boolean setWifi(int quality, String ssid, int security) {
        return device.getConnection().setWifi(quality, ssid, security);
    }

    public boolean setRotation(int seq, int mode) {
        return device.getConnection().setRotation(seq, mode);
    }

    public boolean setBrightness(int seq, int isAutoAdjust) {
        return device.getConnection().setBrightness(seq, isAutoAdjust);
    }

    public boolean setLocation(int seq, int latType, int lngType, double lat, double lng) {
        return device.getConnection().setLocation(seq, latType, lngType, lat, lng);
    }

    public boolean setRemoteAlarm(int seq, String serverAddr, int serverPort, int alarmChannel, int isAlarming) {
        return device.getConnection().setRemoteAlarm(seq, serverAddr, serverPort, alarmChannel, isAlarming);
    }

    public boolean setEmailConfig(int seqNo, String server, String address, int port, int enableSsl) {
        return device.getConnection().setEmailConfig(seqNo, server, address, port, enableSsl);
    }

    public boolean clearAlarm(int seqNo) {
        return device.getConnection().clearAlarm(seqNo);
    }

    public boolean setFtpConfig(int seqNo, int port, String path, int timeInterval, int enable) {
        return device.getConnection().setFtpConfig(seqNo, port, path, timeInterval, enable);
    }

    public boolean setPresetPoint(int seqNo, int delayS, String name, int enable) {
        return device.getConnection().setPresetPoint(seqNo, delayS, name, enable);
    }

    public boolean queryPreset(int seqNo, int enable) {
        return device.getConnection().queryPreset(seqNo, enable);
    }

    public boolean setServerConfig(int seqNo, String cmServer, String smtpServer, String pop3Server, int smtpPort, int serverSmtpPort, int serverPop3Port, int enablePush) {
        return device.getConnection().setServerConfig(seqNo, cmServer, smtpServer, pop3Server, smtpPort, serverSmtpPort, serverPop3Port, enablePush);
    }

    public boolean setWeekSchedule(int seqNo, int dayInWeek, int beginHour, int beginMinute, int endHour, boolean[] status) {
        return device.getConnection().setWeekSchedule(seqNo, dayInWeek, beginHour, beginMinute, endHour, status);
    }

    public boolean clearBuffer(int seqNo) {
        return device.getConnection().clearBuffer(seqNo);
    }

    public boolean checkUpgrade(int seqNo) {
        return device.getConnection().checkUpgrade(seqNo);
    }

    public boolean setCloudRecord(int seq, String address, int alarmType) {
        return device.getConnection().setCloudRecord(seq, address, alarmType);
    }

    public boolean setRecordPassword(int seqNo, int timeout, int reserved, int enable, String password) {
        if (TextUtils.isEmpty(password)) {
            // An empty or null password is sent as "". The device's stream password is always
            // appended as the last argument.
            return device.getConnection().setRecordPassword(seqNo, timeout, reserved, enable, "", device.getStreamPsw());
        } else {
            return device.getConnection().setRecordPassword(seqNo, timeout, reserved, enable, password, device.getStreamPsw());
        }

    }

    public boolean getTimeList(int seqNo, long[] timeRange) {
        return device.getConnection().getTimeList(seqNo, timeRange);
    }

    public boolean setRecordPlan(int seqNo, int enable, int type, int beginHour, int endHour, boolean[] weekdays, List<TimePeriod> periods) {
        // Null periods are passed on as null, not as an empty list. Otherwise each period is
        // formatted as a string, in order.
        List<String> strings = null;
        if (null != periods) {
            strings = new ArrayList<String>();
            for (TimePeriod timePeriod : periods) {
                strings.add(timePeriod.formatTimePeriod());
            }
        }

        return device.getConnection().setRecordPlan(seqNo, enable, type, beginHour, endHour, weekdays, strings);
    }


    public boolean setUserList(int seqNo, List<String> userList) {
        return device.getConnection().setUserList(seqNo, userList);
    }


    public boolean setSnapshotFormat(int seqNo, int disableSnapshotFile, int snapshotFormat) {
        return device.getConnection().setSnapshotFormat(seqNo, disableSnapshotFile, snapshotFormat);
    }


    public boolean setDdnsName(int seqNo, String ddnsName) {
        return device.getConnection().setDdnsName(seqNo, ddnsName);
    }


    public boolean queryTimeZone(int seqNo) {
        return device.getConnection().queryTimeZone(seqNo);
    }


    public boolean queryAlarmState(int seqNo) {
        return device.getConnection().queryAlarmState(seqNo);
    }


    public boolean setScheduleList(int seqNo, int pointIdx, int taskType, List<PointList.Point> points) {
        return device.getConnection().setScheduleList(seqNo, pointIdx, taskType, points);
    }


    public boolean setEncodeMode(int seqNo, int adsMode) {
        return device.getConnection().setEncodeMode(seqNo, adsMode);
    }


    public boolean setAudioMode(int seqNo, int mode) {
        return device.getConnection().setAudioMode(seqNo, mode);
    }


    public boolean setMailAccount(int seqNo,
                                  int enableSsl, String server, String account, String password) {
        if (TextUtils.isEmpty(password)) {
            // With a password, the argument order becomes password, server, account.
            return device.getConnection().setMailAccount(seqNo, enableSsl, server, account);
        } else {
            return device.getConnection().setMailAccount(seqNo, enableSsl, password, server, account);
        }
    }


    public boolean setOsdPosition(int seqNo, int enableOsd, int x, int y) {
        return device.getConnection().setOsdPosition(seqNo, enableOsd, x, y);
    }


    public boolean setSmtpAccount(int seqNo, int taskIntervalMin, String reserved, String taskTime, String weekdays) {
        // A non-empty weekdays is inserted before reserved and taskTime.
        if (TextUtils.isEmpty(weekdays)) {
            return device.getConnection().setSmtpAccount(seqNo, taskIntervalMin, reserved, taskTime);
        } else {
            return device.getConnection().setSmtpAccount(seqNo, taskIntervalMin, weekdays, reserved, taskTime);
        }
    }


    public boolean setDeviceId(int seqNo, String uid) {
        return device.getConnection().setDeviceId(seqNo, uid);
    }


    public boolean queryNetwork(int seqNo) {
        return device.getConnection().queryNetwork(seqNo);
    }


    public boolean setHostPort(int seqNo, String host, int port) {
        return device.getConnection().setHostPort(seqNo, host, port);
    }


    public boolean queryDevInfo(int seqNo) {
        return device.getConnection().queryDevInfo(seqNo);
    }


    public boolean setBitrate(int seqNo, int bitrate) {
        return device.getConnection().setBitrate(seqNo, bitrate);
    }


    public boolean reboot(int seqNo) {
        return device.getConnection().reboot(seqNo);
    }


    public boolean setAccountCredential(int seqNo, String oldPassword, String newPassword) {
        return device.getConnection().setAccountCredential(seqNo, oldPassword, newPassword);
    }


    public boolean factoryReset(int seqNo) {
        return device.getConnection().factoryReset(seqNo);
    }


    public boolean queryStorage(int seqNo) {
        return device.getConnection().queryStorage(seqNo);
    }


    public boolean formatStorage(int seqNo) {
        return device.getConnection().formatStorage(seqNo);
    }


    public boolean queryFirmware(int seqNo) {
        return device.getConnection().queryFirmware(seqNo);
    }


    public boolean queryBattery(int seqNo) {
        return device.getConnection().queryBattery(seqNo);
    }


    public boolean queryCapability(int fd) {
        return device.getConnection().queryCapability(fd);
    }


    public boolean queryVersion(int fd) {
        return device.getConnection().queryVersion(fd);
    }


    public boolean queryPowerState(int fd) {
        return device.getConnection().queryPowerState(fd);
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
        // Results that arrive before setListener or after release() are dropped.
        if (null != listener)
            listener.onDevResult(uid, result);
    }
}
