/*
 * Reply to getDevInfo carrying a DevInfo. It takes no channel and always passes 0.
 */
package com.obravia.platform.device.result;

import app.device.model.DevInfo;

/**
 * 
 * <p>获取设备信息</p> 
 */
public class GetDevInfoResult extends DevResult {

	protected DevInfo devInfo;

	public GetDevInfoResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevInfo, eventType, responseCode, json);
	}

	public DevInfo getDevInfo() {
		return devInfo;
	}

}
