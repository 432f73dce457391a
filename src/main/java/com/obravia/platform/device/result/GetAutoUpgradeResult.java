/*
 * Reply to getAutoUpgrade; during construction it reads the value at Body.DeviceParam.enable of
 * the JSON into enable.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetAutoUpgradeResult extends DevResult {
	
	/**
	 * Has no initializer, so the value written by parserJson during super() is not reset
	 * afterwards.
	 */
	public int enable;

	public GetAutoUpgradeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAutoUpgrade, eventType, responseCode, json);
	}

	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					enable = param.enable;
				}
			}
		}
	}
	
	/**
	 * Gson maps JSON keys onto these field names exactly as written, including case.
	 */
	protected class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int enable;
		}
	}

}
