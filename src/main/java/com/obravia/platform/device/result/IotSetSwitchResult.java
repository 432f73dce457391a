/*
 * Reads the device's JSON reply to the iotSetSwitch command, keeping the pin port and switch state
 * it reports. gson parses into the nested Response classes, and parserJson copies both values only
 * when Body and DeviceParam are present.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotSetSwitchResult extends DevResult {
    public IotSetSwitchResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotSetSwitch, resultCode, flag, jsonResult);
    }

    public int pinPort;
    public int deviceSwitch;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
            // deviceSwitch holds the raw int from device_switch; no mapping to on or off happens
            // here.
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
            public int device_switch;
        }
    }
}
