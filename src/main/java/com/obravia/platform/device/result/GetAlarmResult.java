/*
 * Reply to getAlarm, holding a DevAlarmInfo exposed through getDevAlarmInfo; no parsing override,
 * so the inherited empty hook runs.
 */
package com.obravia.platform.device.result;

import app.device.model.DevAlarmInfo;

/**
 * 
 * <p>查询设备防护开关返回数据</p> 
 */
public class GetAlarmResult extends DevResult {

	protected DevAlarmInfo alarmInfo;

	public GetAlarmResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAlarm, eventType, responseCode, json);
	}

	public DevAlarmInfo getDevAlarmInfo() {
		return alarmInfo;
	}

}
