/*
 * Reads the device's JSON reply to the iotValidTimeing command, keeping the pin port, a time and a
 * valid flag. gson fills the nested Response classes, and parserJson copies the three ints only
 * when the chain down to DeviceParam is complete.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotValidTimeingResult extends DevResult {
    public IotValidTimeingResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotValidTimeing, resultCode, flag, jsonResult);
    }

    public int pinPort;
    public int valid;
    public int time;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
            time = response.Body.DeviceParam.time;
            // valid is kept as the raw int from the reply. No boolean is derived here, so any
            // value the device sends passes through as is.
            valid = response.Body.DeviceParam.valid;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int time;
            public int valid;
        }
    }
}
