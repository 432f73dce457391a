/*
 * Parses a device data-point parameter reply with Gson, keeping each entry of Body.DPParam as an
 * untyped JsonObject. The nested Response types mirror the reply's JSON so that Gson can bind it.
 */
package com.obravia.platform.api.result;

import com.google.gson.JsonObject;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
* 获取设备的属性点参数
*/
public class GetDPParamResult extends PlatResult {

    public List<JsonObject> DPParam;

    public int code;
    public int resultCode;

    public GetDPParamResult(int commandType, int channel, String body) {
        super(PlatCmd.getDPParam, commandType, channel, body);

    }


    @Override
    protected void response(String result) {
        Response response = gson.fromJson(result, Response.class);
        if (response != null) {
            if (response.Body != null) {
                // DPParam stays null when the reply or its Body is absent, and the list is taken
                // directly from the parsed body.
                DPParam = response.Body.DPParam;
            }
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;




        public class ResponseBody {
            public List<JsonObject> DPParam;
        }
    }


}
