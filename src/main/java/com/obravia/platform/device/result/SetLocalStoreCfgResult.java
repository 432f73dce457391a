package com.obravia.platform.device.result;

/**
 * Reply to setLocalStoreCfg (native event 135). The presenters only log it through toString.
 */
public class SetLocalStoreCfgResult extends DevResult {

	public SetLocalStoreCfgResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setLocalStoreCfg, eventType, responseCode, json);
	}

	/**
	 * JSON of the event; DeviceConnection builds one when the call cannot be made, with utctime 0
	 * and c_type set to the sub-command.
	 */
	public static class Response {
		public long utctime;
		public int c_type;
	}

}
