/*
 * Reply to getDevWbgt carrying a TempReading exposed by getWbgtInfo; the inherited empty hook is
 * the only parsing step.
 */
package com.obravia.platform.device.result;

import app.device.model.TempReading;

/**
 * 
 * <p>获取设备WBGT</p> 
 */
public class GetDevWbgtResult extends DevResult {

	protected TempReading info;

	public GetDevWbgtResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevWbgt, eventType, responseCode, json);
	}

	public TempReading getWbgtInfo() {
		return info;
	}

}
