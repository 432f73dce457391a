/*
 * Parses a reply carrying a single DayNum count from Body and stores it in dayNum, which stays 0
 * when the reply has no Body.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class GetMsgDayNumResult extends PlatResult {

    public int dayNum;

    public GetMsgDayNumResult(int commandType, int channel, String body) {
        super(PlatCmd.getMsgDayNum, commandType, channel, body);
    }
    @Override
    protected void response(String result) {
        Response response = gson.fromJson(result, Response.class);
        Response.ResponseBody body =  response.Body;
        if (body != null) {
            dayNum = body.DayNum;
        }
    }

    /**
     * Mirrors the reply JSON so that Gson can bind Body.DayNum.
     */
    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public int DayNum;
        }
    }
}
