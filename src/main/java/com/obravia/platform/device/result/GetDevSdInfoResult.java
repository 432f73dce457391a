/*
 * Reply to getDevSdInfo with public fields for free, total and used sizes, held as long, and an SD
 * status int.
 */
package com.obravia.platform.device.result;

/**
 * 
 * <p>获取设备SD卡信息</p> 
 */
public class GetDevSdInfoResult extends DevResult {

	public long freeSize;
	public int sdStatus;
	public long totalSize;
	public long usedSize;
	
	public GetDevSdInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevSdInfo, eventType, responseCode, json);
	}

}
