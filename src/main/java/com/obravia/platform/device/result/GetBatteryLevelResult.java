/*
 * Carries one channel's battery level under DevCmd.getBatteryLevel. level stays 0 until the parser
 * writes it, and getLevel only reads it.
 */
package com.obravia.platform.device.result;

/**
 * Battery level, filled by BatteryLevelParser.
 */
public class GetBatteryLevelResult extends DevResult {

	protected int level;

	public GetBatteryLevelResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getBatteryLevel, eventType, responseCode, json);
	}

	public int getLevel() {
		return level;
	}

}
