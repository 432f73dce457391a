package com.obravia.platform.device.result;

/**
 * Oldest record time, filled by RecordListPageParser. The presenters read both fields directly.
 */
public class GetRefreshOldestTimeResult extends DevResult {

	public String oldestTime;
	public int handleCode;

	public GetRefreshOldestTimeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getRefreshOldestTime, eventType, responseCode, json);
	}

}
