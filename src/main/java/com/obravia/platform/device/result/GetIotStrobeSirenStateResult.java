/*
 * Reply to getIotStrobeSirenState that reads Body.DeviceParam.iot_strobe_siren_state into
 * iotStrobeSirenState during construction.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetIotStrobeSirenStateResult extends DevResult {

	/**
	 * No initializer, so the value parsed during super() is not reset.
	 */
	public int iotStrobeSirenState;

	/**
	 * Takes no channel; channel is always 0.
	 */
	public GetIotStrobeSirenStateResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getIotStrobeSirenState, eventType, responseCode, json);
	}

	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					iotStrobeSirenState = param.iot_strobe_siren_state;
				}
			}
		}
	}

	/**
	 * Gson fills these by key name.
	 */
	public class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int iot_strobe_siren_state;
		}
	}

}
