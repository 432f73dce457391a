package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 配网后查询设备是否已注册到平台
 */
public class CheckDeviceRegisterResult extends PlatResult {

    public String deviceId;
    /**
     * True only when IsOnline is exactly 1.
     */
    public boolean isOnline;

    public CheckDeviceRegisterResult(int eventType, int code, String json) {
        super(PlatCmd.checkDeviceRegister, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Tests the code passed to the constructor; a non-zero code leaves deviceId null and
        // isOnline false.
        if (responseCode != 0 || response == null || response.Body == null)
            return;
        deviceId = response.Body.DeviceId;
        isOnline = response.Body.IsOnline == 1;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public static class ResponseBody extends DevResponseBody {
            public int IsOnline;
        }
    }
}
