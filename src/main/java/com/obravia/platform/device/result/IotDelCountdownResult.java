/*
 * Records the reply to deleting a countdown on an IoT channel. When Body and DeviceParam exist,
 * parserJson copies PinPort into pinPort and time into time. If either level is missing, both stay
 * 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotDelCountdownResult extends DevResult {

    public int pinPort;
    public int time;

    public IotDelCountdownResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.iotDelCountdown, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public IotDelCountdownResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * The JSON key has a capital P and must match exactly, while the Java field it feeds
             * is pinPort.
             */
            public int PinPort;        //通道号
            public int time;            //倒计时剩余时间
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            pinPort = rsp.Body.DeviceParam.PinPort;
            time = rsp.Body.DeviceParam.time;
        }
    }
}
