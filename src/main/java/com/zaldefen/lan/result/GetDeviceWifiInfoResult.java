/*
 * Pairs a command's result code with the list of Wi-Fi entries the device reported. The list is
 * stored as given, not copied.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

public class GetDeviceWifiInfoResult extends BaseResult {
    public final List<WifiInfo> wifiList;

    public GetDeviceWifiInfoResult(PlatCmd cmd, int responseCode, List<WifiInfo> wifiList) {
        super(cmd, responseCode);
        this.wifiList = wifiList;
    }
}
