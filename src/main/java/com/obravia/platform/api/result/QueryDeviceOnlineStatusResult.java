/*
 * Reads a device id and online flag from a reply, but only when the constructor's code is 0 and a
 * Body is present; otherwise deviceId stays null and isOnline stays 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class QueryDeviceOnlineStatusResult extends PlatResult {

	public String deviceId;
	public int isOnline;

	public QueryDeviceOnlineStatusResult(int eventType, int code, String json) {
		super(PlatCmd.queryDeviceOnlineStatus, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		Response response = null;
		response = gson.fromJson(json, Response.class);
		if (responseCode != 0 || response == null)
			return;

		if (response.Body != null) {
			deviceId = response.Body.DeviceId;
			isOnline = response.Body.IsOnline;
		}
	}
	
	public class Response extends BaseResponse {
		public ResponseBody Body;
		
		/**
		 * Also carries whatever fields SessionResponseBody declares, though only these two are
		 * copied.
		 */
		public class ResponseBody extends SessionResponseBody {
			public String DeviceId;
			public int IsOnline;
		}
	}
}
