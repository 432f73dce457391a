/*
 * Holds the night vision reply for getDevNightSwitch with channel fixed at 0; both getters return
 * 0 until the fields are set.
 */
package com.obravia.platform.device.result;

/**
 * Night vision mode, filled by DevNightSwitchParser.
 */
public class GetDevNightSwitchResult extends DevResult {

	protected int auto;
	protected int dayNight;

	public GetDevNightSwitchResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevNightSwitch, eventType, responseCode, json);
	}

	public int getAuto() {
		return auto;
	}

	public int getDayNight() {
		return dayNight;
	}

}
