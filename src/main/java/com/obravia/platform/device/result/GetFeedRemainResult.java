package com.obravia.platform.device.result;

/**
 * Food left in the bowl, filled by FeedRemainParser.
 */
public class GetFeedRemainResult extends DevResult {

	protected int feedRemain;

	public GetFeedRemainResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFeedRemain, eventType, responseCode, json);
	}

}
