/*
 * Reply to getHumidity carrying a MeasureSample returned by getHumInfo; it keeps the inherited
 * empty parsing hook.
 */
package com.obravia.platform.device.result;

import app.device.model.MeasureSample;

/**
 * 
 * <p>获取设备湿度传感器</p> 
 */
public class GetHumidityResult extends DevResult {

	protected MeasureSample humInfo;

	public GetHumidityResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getHumidity, eventType, responseCode, json);
	}

	public MeasureSample getHumInfo() {
		return humInfo;
	}

}
