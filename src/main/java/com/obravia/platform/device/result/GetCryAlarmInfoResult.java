/*
 * Reply to getCryAlarmInfo that reads the switch value at Body.DeviceParam.un_switch into
 * crySwitch during construction.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetCryAlarmInfoResult extends DevResult {
	
	/**
	 * No initializer, so the value written by parserJson during super() is kept.
	 */
	public int crySwitch;

	public GetCryAlarmInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getCryAlarmInfo, eventType, responseCode, json);
	}

	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if(response != null) {
			Response.DevBody body = response.Body;
			if(body != null) {
				Response.Param param = body.DeviceParam;
				if(param != null) {
					crySwitch = param.un_switch;
				}
			}
		}
	}
	
	/**
	 * Gson fills these by key name, so un_switch must be spelled as the device sends it.
	 */
	protected class Response extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int un_switch;
		}
	}

}
