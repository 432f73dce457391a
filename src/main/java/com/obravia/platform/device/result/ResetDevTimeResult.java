package com.obravia.platform.device.result;

/**
 * Outcome of resetting the device time, filled by ResetDevTimeOutcome.
 */
public class ResetDevTimeResult extends DevResult {

	protected int resultCode;

	public ResetDevTimeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.resetDevTime, eventType, responseCode, json);
	}

	public int getResultCode() {
		return resultCode;
	}

}
