/*
 * Reply to getDeviceLogParam that reads the log level at Body.DeviceParam.level of the JSON while
 * the base constructor runs.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

/**
 * 
 * <p>获取设备日志参数</p> 
 */
public class GetDeviceLogParamResult extends DevResult {

	/**
	 * No initializer, so the level parsed during super() is not reset.
	 */
	public int level;

	/**
	 * Takes no channel; channel is always 0.
	 */
	public GetDeviceLogParamResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDeviceLogParam, eventType, responseCode, json);
	}

	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					level = param.level;
				}
			}
		}
	}

	/**
	 * Gson shape of the reply; field names must match the JSON keys.
	 */
	public class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int level;
		}
	}

}
