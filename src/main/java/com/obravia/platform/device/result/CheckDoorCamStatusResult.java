/*
 * Holds a door camera status reply for checkDoorCamStatus; the constructor takes no channel and
 * always passes channel 0.
 */
package com.obravia.platform.device.result;

/**
 * Door camera status, filled by DoorCamStatusParser.
 */
public class CheckDoorCamStatusResult extends DevResult {

	protected int camStatus;

	public CheckDoorCamStatusResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.checkDoorCamStatus, eventType, responseCode, json);
	}

}
