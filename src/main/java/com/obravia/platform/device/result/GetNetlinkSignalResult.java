/*
 * Holds one channel's signal level under DevCmd.getNetlinkSignal. Unlike SetTemperatureResult, the
 * constructor copies no value into level.
 */
package com.obravia.platform.device.result;

/**
 * Network link signal, filled by NetlinkSignalParser.
 */
public class GetNetlinkSignalResult extends DevResult {

	protected int level;

	public GetNetlinkSignalResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getNetlinkSignal, eventType, responseCode, json);
	}

	public int getLevel() {
		return level;
	}

}
