/*
 * Holds the record duration reply for getDevRecordDuration; the constructor always passes channel
 * 0, and duration stays 0 until set.
 */
package com.obravia.platform.device.result;

/**
 * Record duration setting, filled by DevRecordDurationParser.
 */
public class GetDevRecordDurationResult extends DevResult {

	protected int duration;

	public GetDevRecordDurationResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevRecordDuration, eventType, responseCode, json);
	}

}
