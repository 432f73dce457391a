/*
 * Turns a device's JSON reply to the iotGetTimeingTotal command into two public ints. parserJson
 * has gson read the reply into the nested Response, Body and Param classes. It then copies PinPort
 * and total out when every level of that chain is present.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotGetTimeingTotalResult extends DevResult {
    public IotGetTimeingTotalResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotGetTimeingTotal, resultCode, flag, jsonResult);
    }

    public int pinPort;
    public int total;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        // A null parse, a missing Body or a missing DeviceParam skips the copy, so pinPort and
        // total keep whatever they held before.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
            total = response.Body.DeviceParam.total;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int total;
        }
    }
}
