package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class QueryDeviceNetOnlineResult extends PlatResult {

    /**
     * True only when IsOnline is exactly 1.
     */
    public boolean isOnline;

    public QueryDeviceNetOnlineResult(int eventType, int code, String json) {
        super(PlatCmd.queryDeviceNetOnline, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Tests the code passed to the constructor; a non-zero code leaves isOnline false.
        if (responseCode != 0 || response == null || response.Body == null)
            return;
        isOnline = response.Body.IsOnline == 1;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public static class ResponseBody extends DevResponseBody {
            public int IsOnline;
        }
    }
}
