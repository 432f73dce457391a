/*
 * Holds the device attributes as public fields and has no logic of its own; code that reads them
 * gets exactly what the native getter wrote.
 */
package com.zaldefen.lan.entity;

/**
 * Device attributes, filled by NativeGetDevAttr (field names are the ones the native side sets).
 */
public class DeviceAttr {
    public String devName;
    public String devId;
    public String wifiMac;
    public String lineMac;
    public String devType;
    public String fw;
    public String hw;
    /**
     * Any int field the native side leaves unset reads 0, and any unset String field reads null,
     * since Java initialises fields that way.
     */
    public int allSafety;
    public int loopVideo;
    public int wdr;
    public String recordDuration;
    public int motion;
    public int noise;
    public int night;
    public int alarmtone;
    public int MotionSensitivity;
    public int AudioSensitivity;
    public int TemperatureAlarm;
    public int Upperlimit;
    public int Lowerlimit;
    public int tempType;
    public int lowbatery;
    public int PlayCradlesong;
    public String apSsid;
    public String apPsw;
}
