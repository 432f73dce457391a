package com.obravia.platform.device.result;

/**
 * Outcome of setting the video mode, filled by SetVideoModeOutcome.
 */
public class SetVideoModeResult extends DevResult {

	protected int resultCode;

	public SetVideoModeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setVideoMode, eventType, responseCode, json);
	}

}
