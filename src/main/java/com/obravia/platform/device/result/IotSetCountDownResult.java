/*
 * Reads the device's JSON reply to the iotSetCountDown command, keeping the pin port, the time and
 * the switch state it reports. gson fills the nested Response, Body and Param classes. parserJson
 * copies the three values out only when the chain down to DeviceParam is complete.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotSetCountDownResult extends DevResult {
    public IotSetCountDownResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotSetCountDown, resultCode, flag, jsonResult);
    }

    public int pinPort;
    public int time;
    public int deviceSwitch;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
            time = response.Body.DeviceParam.time;
            // The reply key device_switch feeds deviceSwitch; if the key is absent, Param keeps
            // its int default and deviceSwitch becomes 0.
            deviceSwitch = response.Body.DeviceParam.device_switch;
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
            public int device_switch;
        }
    }
}
