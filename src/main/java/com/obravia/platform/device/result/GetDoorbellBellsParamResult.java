/*
 * Reply to getDoorbellBellsParam that reads Volume and a_bells from Body.DeviceParam into volume
 * and bells during construction.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

/**
 * 
 * <p>获取电池门铃参数</p> 
 */
public class GetDoorbellBellsParamResult extends DevResult {
	
	/**
	 * Neither field has an initializer, so the values parsed during super() are kept.
	 */
	public int volume;
	public int bells;

	public GetDoorbellBellsParamResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDoorbellBellsParam, eventType, responseCode, json);
	}

	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					volume = param.Volume;
					bells = param.a_bells;
				}
			}
		}
	}
	
	public class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		/**
		 * Keys are case-sensitive: Volume takes a capital V and a_bells is matched as written.
		 */
		public class Param extends DevResponse.ResponseDeviceParam {
			public int Volume;
			public int a_bells;
		}
	}

}
