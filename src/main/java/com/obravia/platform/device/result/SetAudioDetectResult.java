package com.obravia.platform.device.result;

/**
 * Outcome of setting audio detection, filled by SetAudioDetectOutcome.
 */
public class SetAudioDetectResult extends DevResult {

	protected int resultCode;

	public SetAudioDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setAudioDetect, eventType, responseCode, json);
	}

}
