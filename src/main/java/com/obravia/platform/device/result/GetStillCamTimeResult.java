/*
 * Reads a device's timed-capture setting. parserJson decodes the JSON reply into Response and
 * stores DeviceParam.time in stillCamTime, but only if both Body and DeviceParam exist. Otherwise
 * stillCamTime stays 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetStillCamTimeResult extends DevResult {

    public int stillCamTime;

    public GetStillCamTimeResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getStillCamTime, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public GetStillCamTimeResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * Gson fills this field only when the JSON key is exactly "time". Any other key leaves
             * it at 0.
             */
            public int time;     //定时拍照参数信息
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            stillCamTime = rsp.Body.DeviceParam.time;
        }
    }
}
