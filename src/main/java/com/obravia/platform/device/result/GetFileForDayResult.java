/*
 * Reply to getFileForDay carrying the recordings of a time span as a FileForDay; the inherited
 * hook does no parsing.
 */
package com.obravia.platform.device.result;

import app.device.model.FileForDay;

/**
 * 
 * <p>某一时间段的录像文件列表</p> 
 */
public class GetFileForDayResult extends DevResult {

	protected FileForDay forDay;
	
	public GetFileForDayResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFileForDay, eventType, responseCode, json);
	}

	public FileForDay getFileForDay() {
		return forDay;
	}

}
