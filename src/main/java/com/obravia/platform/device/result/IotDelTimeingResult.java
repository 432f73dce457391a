/*
 * Holds the device's reply to deleting a channel timer. parserJson decodes it into Response and,
 * when Body and DeviceParam exist, copies PinPort and timeID into pinPort and timeID. Otherwise
 * both stay 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class IotDelTimeingResult extends DevResult {

    public int pinPort;
    /**
     * A 0 after parsing can mean either a missing key or a real id of 0, and this class treats
     * both the same.
     */
    public int timeID;  //与getIotTimeing响应的timeID字段一一对应

    public IotDelTimeingResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.iotDelTimeing, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public IotDelTimeingResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;        //通道号
            public int timeID;         //通道定时
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        IotDelTimeingResult.Response rsp = gson.fromJson(responseStr, IotDelTimeingResult.Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            pinPort = rsp.Body.DeviceParam.PinPort;
            timeID = rsp.Body.DeviceParam.timeID;
        }
    }
}
