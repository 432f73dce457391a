package com.obravia.platform.device.result;

/**
 * Outcome of setting motion detection, filled by SetMotionDetectOutcome.
 */
public class SetMotionDetectResult extends DevResult {

	protected int resultCode;

	public SetMotionDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setMotionDetect, eventType, responseCode, json);
	}

}
