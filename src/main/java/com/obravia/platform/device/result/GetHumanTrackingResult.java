/*
 * Reply to getHumanTracking that reads the switch at Body.DeviceParam.un_switch into hSwitch; its
 * channel is always 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetHumanTrackingResult extends DevResult {

	/**
	 * No initializer, so the value parsed during super() is kept.
	 */
	public int hSwitch;
	
	public GetHumanTrackingResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getHumanTracking, eventType, responseCode, json);
	}
	
	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					hSwitch = param.un_switch;
				}
			}
		}
	}
	
	/**
	 * Field names must match the JSON keys exactly.
	 */
	public class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int un_switch;
		}
	}

}
