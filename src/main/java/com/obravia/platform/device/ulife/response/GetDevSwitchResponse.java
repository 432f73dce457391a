/*
 * Holds a single device_switch value in Body.DeviceParam; Param is an inner class, so it exists
 * only within a response instance.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevSwitchResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public GetDevSwitchResponse.Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam{
        public int device_switch;   // 设备开启关闭  0：关闭 / 1：开启
    }
}
