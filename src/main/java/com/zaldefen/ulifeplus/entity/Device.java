package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;

import java.util.List;
import java.util.Map;

import app.device.control.DeviceCommander;
import app.device.model.DevInfo;
import app.device2.CommandConnection;
import app.misc.Prefs;
import app.model.ListResponse;
import app.model.UpdateInfo2;
import weekday.ConnType;

/**
 * One camera of the account, as the platform's device list gives it. The device owns its
 * connection, which is created on the first getConnection() and kept until the device is dropped.
 */
public class Device implements Comparable<Device> {

    /**
     * One channel of a multi-split device.
     */
    public static class SubDevice {
        public String devId;
        public String subId;
        public int chnNum;
        public String subDevName;
        public boolean isOnline;
    }

    public String deviceUid;
    public String deviceName;
    /**
     * 1 camera, 2 doorbell, 3 and 4 panoramic (360 / 180), 5 pin-port device.
     */
    public int deviceType;
    public boolean isOwn;
    /**
     * Capability string from the platform's device list. Its fourth character is the multi-split
     * flag.
     */
    public String sDevCap;
    public boolean isMultiSplit;
    public String deviceSfwVer;
    public String deviceHdwVer;
    public boolean hasDevNewUpdate;
    public UpdateInfo2 versionInfo;
    public CheckNewerVerResult checkNewerVerResult;
    public DevInfo devInfo;
    public Map<Integer, Integer> pinPortStatusMap;
    public List<SubDevice> subDevList;
    public int productType;
    public int aiSupportType;
    public int getEventListType;
    public boolean isSuportCloud;
    public boolean isSupportTF;
    public boolean isSupportOldTF;

    public String streamUser;
    private String streamPsw;
    public ConnType connType = ConnType.TYPE_P2P;
    private boolean platDevOnline;
    private boolean online;
    private boolean pushMsgOpen = true;
    private boolean pushDoorCallingEnable = true;
    private int camSwitchStatus = 1;
    private int talkTypeSupported;
    private int frequencyOfUse;
    private DevCap devCap;
    private CommandConnection connection;

    public Device(String uid) {
        this.deviceUid = uid;
    }

    public Device(String uid, String cap, String name) {
        this(uid);
        this.sDevCap = cap;
        this.deviceName = name;
        // "0001" gives true; a string shorter than four characters leaves false.
        if (!TextUtils.isEmpty(cap) && cap.length() >= 4) {
            this.isMultiSplit = cap.charAt(3) == '1';
        }
        // The first character is the face recognition the device has: '0' none, '1' on the
        // platform, another digit on the camera itself.
        if (!TextUtils.isEmpty(cap)) {
            this.aiSupportType = cap.charAt(0) - '0';
        }
    }

    /**
     * Created once, with the stream credentials and transport the device list gave.
     */
    public synchronized CommandConnection getConnection() {
        if (connection == null) {
            connection = new DeviceCommander(deviceUid, streamUser, streamPsw, connType, pushMsgOpen);
            connection.setPlatDevOnline(platDevOnline);
        }
        return connection;
    }

    /**
     * Closes the connection; a later getConnection() builds a new one.
     */
    public synchronized void releaseConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public boolean isPlatDevOnline() {
        return platDevOnline;
    }

    /**
     * The connection connects only to a device the platform reports online.
     */
    public synchronized void setPlatDevOnline(boolean online) {
        this.platDevOnline = online;
        if (connection != null) {
            connection.setPlatDevOnline(online);
        }
    }

    /**
     * Whether the device's own connection is up, apart from what the platform reports.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Alarms the device sends over its connection are passed on as pushes only while this is on.
     */
    public void setPushMsgOpen(boolean open) {
        this.pushMsgOpen = open;
        if (connection != null) {
            connection.setPushEnabled(open);
        }
    }

    public boolean getPushDoorCallingEnable() {
        return pushDoorCallingEnable;
    }

    public void setPushDoorCallingEnable(boolean enable) {
        this.pushDoorCallingEnable = enable;
    }

    public String getStreamPsw() {
        return streamPsw;
    }

    public void setStreamPsw(String psw) {
        this.streamPsw = psw;
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int status) {
        this.camSwitchStatus = status;
    }

    public DevCap getDevCap() {
        return devCap;
    }

    /**
     * A device with an SD card plays its recordings on the timeline (isSupportTF).
     */
    public void saveDevCap(DevCap devCap) {
        this.devCap = devCap;
        this.isSupportTF = devCap != null && devCap.hasSdCard;
    }

    public void clearDevCap() {
        this.devCap = null;
    }

    /**
     * 2 when the device can talk both in full duplex (telephone) and half duplex (talk-back). No
     * reply the app receives sets it, so it stays 0.
     */
    public int getTalkTypeSupported() {
        return talkTypeSupported;
    }

    public boolean isSupportFullDuplex() {
        return talkTypeSupported == 2;
    }

    /**
     * The user's talk mode for this device; telephone (full duplex) unless changed.
     */
    public boolean isOpenFullDuplex() {
        return Prefs.getBoolean(deviceUid + "_fullDuplex", true);
    }

    public static void setFullDuplex(String deviceUid, boolean fullDuplex) {
        Prefs.putBoolean(deviceUid + "_fullDuplex", fullDuplex);
    }

    /**
     * Counts an opening of this device; more-used devices sort first.
     */
    public void refreshFrequencyOfUse() {
        frequencyOfUse++;
    }

    public void saveSubDeviceList(List<SubDevice> subDevices) {
        this.subDevList = subDevices;
    }

    public boolean subDeviceListIsNotEmpty() {
        return subDevList != null && !subDevList.isEmpty();
    }

    /**
     * Each item carries a sub-device id in label and its online state (1) in id.
     */
    public void updateSubDeviceStatus(List<ListResponse.Item> items) {
        if (items == null || subDevList == null) {
            return;
        }
        for (ListResponse.Item item : items) {
            for (SubDevice subDevice : subDevList) {
                if (TextUtils.equals(subDevice.subId, item.label)) {
                    subDevice.isOnline = item.id == 1;
                }
            }
        }
    }

    public SubDevice findSubDeviceByChannel(int channel) {
        if (subDevList == null) {
            return null;
        }
        for (SubDevice subDevice : subDevList) {
            if (subDevice.chnNum == channel) {
                return subDevice;
            }
        }
        return null;
    }

    @Override
    public int compareTo(Device another) {
        return another.frequencyOfUse - this.frequencyOfUse;
    }

    @Override
    public String toString() {
        return "Device{deviceUid='" + deviceUid + "', deviceName='" + deviceName + "', deviceType=" + deviceType
                + ", isOwn=" + isOwn + ", platDevOnline=" + platDevOnline + ", sDevCap='" + sDevCap + "'}";
    }
}
