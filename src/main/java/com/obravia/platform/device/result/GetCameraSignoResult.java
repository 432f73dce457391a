/*
 * Reply to getCameraSigno that copies Body.DeviceParam.signo from the JSON into signo while the
 * base constructor runs.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

/**
 * 
 * <p>查询Camera 信号强度</p> 
 */
public class GetCameraSignoResult extends DevResult {

	public GetCameraSignoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getCameraSigno, eventType, responseCode, json);
	}
	
	/**
	 * No initializer, so the value parsed during super() survives; it stays 0 when the path is
	 * missing.
	 */
	public int signo;
	
	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					signo = param.signo;
				}
			}
		}
	}
	
	/**
	 * Field names must match the JSON keys, so renaming Body, DeviceParam or signo breaks parsing.
	 */
	protected class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int signo;
		}
	}

}
