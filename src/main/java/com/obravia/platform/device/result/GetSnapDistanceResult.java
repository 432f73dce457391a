/*
 * Reads a distance setting from a DevCmd.getSnapDistance reply. parserJson decodes the JSON into
 * the nested Response and copies Body.DeviceParam.distance into distance. It returns early,
 * changing nothing, when the reply or either nested object is missing.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetSnapDistanceResult extends DevResult {
    public int distance;

    public GetSnapDistanceResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getSnapDistance, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        param = response.Body.DeviceParam;
        if (null != param) {
            distance = param.distance;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * The number is copied without scaling, in whatever unit the device sends.
             */
            public int distance;
        }
    }
}
