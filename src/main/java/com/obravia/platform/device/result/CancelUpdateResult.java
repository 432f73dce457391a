package com.obravia.platform.device.result;

/**
 * Outcome of cancelling a firmware update, filled by CancelUpdateParser.
 */
public class CancelUpdateResult extends DevResult {

	protected int resultCode;

	public CancelUpdateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.cancelUpdate, eventType, responseCode, json);
	}

}
