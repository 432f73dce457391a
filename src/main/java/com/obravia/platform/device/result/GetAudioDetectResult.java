package com.obravia.platform.device.result;

/**
 * Audio (sound) detection switch and sensitivity, filled by AudioDetectParser.
 */
public class GetAudioDetectResult extends DevResult {

	protected int aSwitch;
	protected int level;

	/**
	 * Takes no channel argument, so the channel is always 0.
	 */
	public GetAudioDetectResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getAudioDetect, eventType, responseCode, json);
	}

	public int getAudioSwitch() {
		return aSwitch;
	}

	public int getAudioLevel() {
		return level;
	}

}
