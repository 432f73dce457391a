/*
 * Holds one channel's stream password under DevCmd.getStreamPsw. streamPsw stays null until
 * StreamPswParser sets it.
 */
package com.obravia.platform.device.result;

/**
 * Stream password, filled by StreamPswParser.
 */
public class GetStreamPswResult extends DevResult {

	protected String streamPsw;

	public GetStreamPswResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getStreamPsw, eventType, responseCode, json);
	}

}
