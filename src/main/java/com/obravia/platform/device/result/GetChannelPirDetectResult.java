package com.obravia.platform.device.result;

/**
 * PIR arming of one channel, filled by ChannelPirDetectParser, which also writes the inherited channel.
 */
public class GetChannelPirDetectResult extends DevResult {

	protected int onOff;
	protected int alarmRing;
	protected int sensitivity;
	protected int delay;

	public GetChannelPirDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getChannelPirdetect, eventType, responseCode, json);
	}

}
