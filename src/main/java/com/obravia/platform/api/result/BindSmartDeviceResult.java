package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class BindSmartDeviceResult extends PlatResult {

    protected String bindDeviceId;

    public BindSmartDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.bindSmartDevice, eventType, code, json);
    }

    /**
     * Read whatever the code. A failed send is reported with the request JSON, which carries the
     * same Body.DeviceId, so callers can match the result to their device either way.
     */
    public String getBindDeviceId() {
        return bindDeviceId;
    }

    static class Response extends BaseResponse {
        public DevResponseBody Body;
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response != null && response.Body != null) {
            bindDeviceId = response.Body.DeviceId;
        }
    }
}
