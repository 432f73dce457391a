package com.obravia.platform.device.result;

/**
 * Outcome of setting the temperature alarm (CMD 999). DevResultParser builds it directly, so,
 * like the Set outcomes in app.device.json, resultCode is copied from the response code and no
 * JSON is parsed.
 */
public class SetTemperatureResult extends DevResult {

	protected int resultCode;

	public SetTemperatureResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setDevTemperature, eventType, responseCode, json);
		resultCode = responseCode;
	}

	public int getResultCode() {
		return resultCode;
	}

}
