/*
 * Wraps a device Wi-Fi info reply. It passes errorCode and the raw response to DevResult and
 * exposes the protected DevWifiInfo through getWifiInfo.
 */
package com.obravia.platform.device.result;

import app.device.model.DevWifiInfo;

public class GetWifiInfoResult extends DevResult {

    protected DevWifiInfo wifiInfo;

    public GetWifiInfoResult(int errorCode, int userId, int devId, String response) {
        super(errorCode, DevCmd.getWifiInfo, userId, devId, response);
    }

    public DevWifiInfo getWifiInfo() {
        return wifiInfo;
    }
}
