package com.obravia.platform.device.result;

/**
 * Outcome of setting PIR detection, filled by SetPirDetectOutcome.
 */
public class SetPirDetectResult extends DevResult {

	protected int resultCode;

	public SetPirDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setPirDetect, eventType, responseCode, json);
	}

}
