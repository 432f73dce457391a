/*
 * Reply to getDevWifiList holding the device's reported networks as a list of DevWifiInfo,
 * returned by getDevWifiInfoList; it adds no parsing.
 */
package com.obravia.platform.device.result;

import java.util.List;

import app.device.model.DevWifiInfo;

/**
 * 
 * <p>获取设备WiFi列表</p> 
 */
public class GetDevWifiListResult extends DevResult {

	protected List<DevWifiInfo> devWifiInfoList;
	
	public GetDevWifiListResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevWifiList, eventType, responseCode, json);
	}

	public List<DevWifiInfo> getDevWifiInfoList() {
		return devWifiInfoList;
	}

}
