package com.obravia.platform.device.result;

/**
 * Outcome of setting the device Wi-Fi, filled by SetWifiInfoOutcome.
 */
public class SetWifiInfoResult extends DevResult {

	protected int resultCode;

	public SetWifiInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setWifiInfo, eventType, responseCode, json);
	}

}
