package com.obravia.platform.api.result;

import com.obravia.platform.api.response.QueryNewerVersionUPSResponse;

import app.model.UpdateInfo2;

public class QueryNewerVersionResult extends PlatResult {

	public QueryNewerVersionResult(int eventType, int code, String json) {
		super(PlatCmd.queryNewerVersion, eventType, code, json);
	}

	protected UpdateInfo2 info;

	public UpdateInfo2 getQueryVersionInfo() {
		return info;
	}

	@Override
	protected void response(String json) {
		QueryNewerVersionUPSResponse response = null;
		response = gson.fromJson(json, QueryNewerVersionUPSResponse.class);
		if (response == null || response.Body == null)
			return;

		// Replaces the constructor's code with the body's ResultCode. The code is left unchanged
		// when response or Body is null.
		responseCode = response.ResultCode;

		// UpdateInfo2 slots are reused: title holds the DeviceId, forced HasNewer, url and size the
		// upgrade server's address and port, fileName the new version and note the firmware
		// description.
		info = new UpdateInfo2();
		info.title = response.Body.DeviceId;
		// Only exactly 1 means a newer version; for example, 0 or 2 both give false.
		info.forced = response.Body.HasNewer == 1;
		info.url = response.Body.UpsIp;
		info.size = response.Body.UpsPort;
		info.fileName = response.Body.NewVersion;
		String app = response.Body.app;
		String fw = response.Body.fw;
		int isForce = response.Body.isForce;

		// Without Des, note stays unset. The app description has no slot and is not kept.
		if (response.Body.Des != null) {
			info.note = response.Body.Des.fw;
		}
	}
}
