package com.obravia.platform.device.result;

/**
 * Alarm ring number and play state, filled by DevRingParser.
 */
public class GetDevRingResult extends DevResult {

	protected int ringSrcNo;
	protected boolean isPlaying;

	/**
	 * Takes no channel argument, so the channel is always 0.
	 */
	public GetDevRingResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevRing, eventType, responseCode, json);
	}

	public int getRingSrcNo() {
		return ringSrcNo;
	}

}
