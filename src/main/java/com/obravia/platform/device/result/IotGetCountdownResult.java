/*
 * Reads a countdown on one IoT channel. When Body and DeviceParam exist, parserJson decodes the
 * reply and copies PinPort, time and device_switch into pinPort, time and deviceSwitch in one
 * step. If either level is missing, all three stay 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotGetCountdownResult extends DevResult {

    public int pinPort;
    public int time;
    public int deviceSwitch;

    public IotGetCountdownResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.iotGetCountdown, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public IotGetCountdownResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;        //通道号
            public int time;         //倒计时剩余时间
            /**
             * Gson fills this only from the snake_case key device_switch, and parserJson stores it
             * as deviceSwitch.
             */
            public int device_switch;   //开关状态
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        IotGetCountdownResult.Response rsp = gson.fromJson(responseStr, IotGetCountdownResult.Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            pinPort = rsp.Body.DeviceParam.PinPort;
            time = rsp.Body.DeviceParam.time;
            deviceSwitch = rsp.Body.DeviceParam.device_switch;
        }
    }
}
