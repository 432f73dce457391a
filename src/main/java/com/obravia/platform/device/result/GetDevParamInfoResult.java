/*
 * Reply to getDevParamInfo carrying a DevParamInfo read through getDevParamInfo; it keeps the
 * inherited empty parsing hook.
 */
package com.obravia.platform.device.result;

import app.device.model.DevParamInfo;

/**
 * 
 * <p>获取设备参数信息</p> 
 */
public class GetDevParamInfoResult extends DevResult {

	protected DevParamInfo info;

	public GetDevParamInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevParamInfo, eventType, responseCode, json);
	}

	public DevParamInfo getDevParamInfo() {
		return info;
	}

}
