/*
 * Turns a push-message reply into a DevAlarmInfo, copying the alarm fields from Body.Type2 and the
 * date from Body itself.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.PushMsgResponse;

import app.device.model.DevAlarmInfo;

public class PushMsgResult extends PlatResult {

	/**
	 * Stays null when the reply, its Body or Body.Type2 is missing.
	 */
	protected DevAlarmInfo alarmInfo;

	public DevAlarmInfo getAlarmInfo() {
		return alarmInfo;
	}

	public PushMsgResult(int eventType, int code, String json) {
		super(PlatCmd.PushMsg, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		PushMsgResponse response = null;
		response = gson.fromJson(json, PushMsgResponse.class);
		if (response == null) {
			return;
		}

		if (response.Body == null || response.Body.Type2 == null) {
			return;
		}

		// Some names differ between the two types: msg goes to picUrl, channel to flag and msgext
		// to msgExt.
		alarmInfo = new DevAlarmInfo();
		alarmInfo.alarmType = response.Body.Type2.type;
		alarmInfo.deviceId = response.Body.Type2.devid;
		alarmInfo.picUrl = response.Body.Type2.msg;
		alarmInfo.time = response.Body.Type2.time;
		alarmInfo.flag = response.Body.Type2.channel;
		String showTitle = response.Body.Type2.ShowTitle;
		alarmInfo.msgid = response.Body.Type2.msgid;
		alarmInfo.msgExt = response.Body.Type2.msgext;
		alarmInfo.date = response.Body.Date;
	}
}
