/*
 * Holds one channel's camera switch value under DevCmd.getDevSwitch. devSwitch is 0 until
 * DevSwitchParser sets it, and getDevSwitch returns it as is.
 */
package com.obravia.platform.device.result;

/**
 * Camera on/off switch, filled by DevSwitchParser.
 */
public class GetDevSwitchResult extends DevResult {

	protected int devSwitch;

	public GetDevSwitchResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevSwitch, eventType, responseCode, json);
	}

	public int getDevSwitch() {
		return devSwitch;
	}

}
