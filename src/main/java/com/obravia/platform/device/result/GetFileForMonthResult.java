/*
 * Reply to getFileForMonth with public fields for a handle code and a FileForMonth held in
 * fileForMoth; it adds no parsing.
 */
package com.obravia.platform.device.result;

import app.device.model.FileForMonth;

/**
 * 
 * <p>查询某一时间段的录像文件列表</p> 
 */
public class GetFileForMonthResult extends DevResult {
	
	public int handleCode;
	public FileForMonth fileForMoth;
	public GetFileForMonthResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFileForMonth, eventType, responseCode, json);
	}

}
