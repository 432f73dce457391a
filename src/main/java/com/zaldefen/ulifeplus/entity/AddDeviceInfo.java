/*
 * Single shared holder for the settings gathered while adding a device: how it is added, its id
 * and name, Wi-Fi credentials, supported pairing methods and LAN data. Callers fetch it with
 * getInfo and fill its fields step by step. release discards it, so the next getInfo starts again
 * from the field defaults.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

public class AddDeviceInfo {
    /**
     * Values for addType.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_CODE = 2;
    public static final int TYPE_LAN = 3;
    public static final int TYPE_SHARE = 4;
    public static final int TYPE_SETTING_WIFI = 5;
    public static final int TYPE_VOICE = 6;
    public static final int TYPE_AP = 7;

    /**
     * Static, so release does not reset it.
     */
    public static boolean isAddByAp = false;


    /**
     * Defaults to 5, the same value as TYPE_SETTING_WIFI.
     */
    public int addType = 5;

    /***设备uid*/
    public String devUid;
    /***设备名称*/
    public String devName;

    public int smartWifiModule;
    public int devType = 1;
    /***wifi热点 名称*/
    public String ssid;
    /***选择wifi热点 密码*/
    public String wifiPsw;
    /***wifi热bssid*/
    public String bssid;

    /***局域网ip*/
    public int localIp;

    public String phoneMac;

    /***声音配网设备的声音频率*/
    public int voiceHZ;

    public boolean isSupportWIFI;
    public boolean isSupportQR;
    public boolean isSupportLAN;
    public boolean isSupportAP;
    public boolean isSupportVOICE;
    public boolean isSupport4G;

    public boolean isSupportHardUnbind;

    public LanDevice mLanDevice;

    public boolean isShareAdd;
    public boolean isUnbind;

    public boolean isQrNew;

    public String apSSID;

    public String bindToken;


    private AddDeviceInfo() {
    }

    private static AddDeviceInfo addDeviceInfo;

    /**
     * Creates the instance lazily; the second null check inside the lock keeps two racing first
     * calls from building two instances.
     */
    public static AddDeviceInfo getInfo() {
        if (null == addDeviceInfo) {
            synchronized (AddDeviceInfo.class) {
                if (null == addDeviceInfo) {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }
        return addDeviceInfo;
    }

    /**
     * Clears the LAN device and drops the instance. A caller still holding the old object sees
     * mLanDevice as null, and the next getInfo returns a fresh one.
     */
    public static void release() {
        if (addDeviceInfo != null) {
            if (addDeviceInfo.mLanDevice != null) {
                addDeviceInfo.mLanDevice = null;
            }
        }
        addDeviceInfo = null;
    }

    /**
     * Lists only some fields; isSupport4G, isSupportHardUnbind, mLanDevice, isUnbind, isQrNew,
     * apSSID and bindToken are left out.
     */
    @Override
    public String toString() {
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }
}
