/*
 * A mutable record of one Wi-Fi network; SetDeviceWifiInfoResponse uses the setters to build one
 * before sending it.
 */
package com.zaldefen.lan.entity;

/**
 * A Wi-Fi network: sent with NativeSetWifiInfo, filled by NativeGetWifiList.
 */
public class WifiInfo {
    public String wifiSsid;
    public String password;
    /**
     * Stays 0 until set or filled.
     */
    public int signalLevel;

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
