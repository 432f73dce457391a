/*
 * Reply to getAllAlarmList with public fields for a handle code, a count and a list of NumericPair
 * entries; the inherited empty hook does the parsing step.
 */
package com.obravia.platform.device.result;

import java.util.List;

import app.device.model.NumericPair;

/**
 * 
 * <p>查询全量报警记录结果集</p> 
 */
public class GetAllAlarmListResult extends DevResult {

	public int handleCode;
	public int size;
	public List<NumericPair> stInfo;

	public GetAllAlarmListResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAllAlarmList, eventType, responseCode, json);
	}

}
