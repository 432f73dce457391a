/*
 * Sends a Wi-Fi network and a mode to the device through NativeSetWifiInfo and reports only the
 * native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置设备wifi信息请求返回抽象类
 */
public abstract class SetDeviceWifiInfoResponse extends BaseResultResponse {

    private WifiInfo wifiInfo;
    /** 10: AP mode, 11: station mode */
    private int mode;

    public SetDeviceWifiInfoResponse(LanSession session, String ssid, String password, int signalLevel, int mode) {
        super(session, BaseResult.PlatCmd.setDeviceWifiInfo);
        // The WifiInfo is built once here, so every run of this request sends the same network
        // details.
        wifiInfo = new WifiInfo();
        wifiInfo.setWifiSsid(ssid);
        wifiInfo.setPassword(password);
        wifiInfo.setSignalLevel(signalLevel);
        this.mode = mode;
    }

    @Override
    protected int doResquest(int channel) {
        // mode goes through unchecked; values other than 10 or 11 reach the native side as they
        // are.
        return session.NativeSetWifiInfo(channel, wifiInfo, mode);
    }

}
