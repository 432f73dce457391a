/*
 * Result for the SD card format command with its command fixed to formatDevSdCard; it carries a
 * result code and a TimeRange exposed as the card info.
 */
package com.obravia.platform.device.result;

import app.device.model.TimeRange;

/**
 * 
 * <p>设备格式化SD卡结果集</p> 
 */
public class FormatDevSdResult extends DevResult {

	protected int resultCode;
	protected TimeRange sdInfo;

	public FormatDevSdResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.formatDevSdCard, eventType, responseCode, json);
	}

	public TimeRange getDevSdInfo() {
		return sdInfo;
	}

	public int getResultCode() {
		return resultCode;
	}

}
