/*
 * Reads the device's JSON reply to the iotSetReset command; the pin port is the only value taken
 * from it.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotSetResetResult extends DevResult {
    public IotSetResetResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotSetReset, resultCode, flag, jsonResult);
    }

    public int pinPort;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        // The parsed reply, Body and DeviceParam may each be null, and any null leaves pinPort
        // unchanged instead of throwing.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * gson fills this from the PinPort key of the DeviceParam object; an absent key leaves
             * 0.
             */
            public int PinPort;
        }
    }
}
