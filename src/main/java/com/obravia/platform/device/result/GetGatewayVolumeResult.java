/*
 * Reply to getGatewayVolume that reads Body.DeviceParam.Volume from the JSON into volume while the
 * base constructor runs.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetGatewayVolumeResult extends DevResult {
	
	/**
	 * No initializer, so the value parsed during super() survives.
	 */
	public int volume;

	public GetGatewayVolumeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getGatewayVolume, eventType, responseCode, json);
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
				}
			}
		}
	}
	
	/**
	 * The Volume key is matched with its capital V; a lowercase key would not fill it.
	 */
	protected class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int Volume;
		}
	}

}
