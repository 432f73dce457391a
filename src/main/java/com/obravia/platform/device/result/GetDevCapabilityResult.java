/*
 * Reply to getDevCapability holding three capability models, one per type code, with
 * getDevCapability choosing among them by capType.
 */
package com.obravia.platform.device.result;

import app.device.model.DevCapabilityA;
import app.device.model.DevCapabilityB;
import app.device.model.DevCapability;

/**
 * 
 * <p>设备能力集返回数据</p> 
 */
public class GetDevCapabilityResult extends DevResult {

	protected int capType;
	protected DevCapabilityA capability101Info;
	protected DevCapabilityB capability102Info;
	protected DevCapability capability103Info;

	public GetDevCapabilityResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevCapability, eventType, responseCode, json);
	}

	public int getCapabilityType() {
		return capType;
	}

	/**
	 * Picks the model matching capType: 101, 102 and 103 return their fields, for example 102
	 * gives capability102Info. Any other value, including 0 while unset, returns null, so callers
	 * check getCapabilityType before casting the Object.
	 */
	public Object getDevCapability() {
		if (101 == capType) {
			return capability101Info;

		} else if (102 == capType) {
			return capability102Info;

		} else if (103 == capType) {
			return capability103Info;
		}
		return null;
	}

}
