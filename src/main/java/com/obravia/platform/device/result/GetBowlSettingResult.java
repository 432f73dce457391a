package com.obravia.platform.device.result;

/**
 * Pet feeder bowl setting, filled by BowlSettingParser.
 */
public class GetBowlSettingResult extends DevResult {

	protected boolean isOpen;
	protected int time;

	public GetBowlSettingResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getBowlSetting, eventType, responseCode, json);
	}

}
