/*
 * Reads the push alarm interval from a DevCmd.getPushAlarmInterval reply, passing a fixed error
 * code of 0 to the parent. parserJson maps the JSON onto the nested Response and copies
 * Body.DeviceParam.interval into interval. A missing level leaves interval unchanged.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetPushAlarmIntervalResult extends DevResult {
    public int interval;

    public GetPushAlarmIntervalResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getPushAlarmInterval, pcSessionId, devId, jsonData);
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
            interval = param.interval;
        }
    }

    public class Response extends BaseResponse {
        public Response.DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * Only this key is read, and the number is stored as the device sends it, with no unit
             * conversion.
             */
            public int interval;
        }
    }
}
