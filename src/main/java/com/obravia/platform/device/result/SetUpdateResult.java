package com.obravia.platform.device.result;

/**
 * Outcome of a firmware update request, filled by SetUpdateOutcome.
 */
public class SetUpdateResult extends DevResult {

	protected int resultCode;

	public SetUpdateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setUpdate, eventType, responseCode, json);
	}

	public int getResultCode() {
		return resultCode;
	}

}
