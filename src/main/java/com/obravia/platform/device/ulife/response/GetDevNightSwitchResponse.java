/*
 * Holds two integers, un_auto and un_day_night, in Body.DeviceParam; nothing here enforces how one
 * constrains the other.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 获取开关
 */
public class GetDevNightSwitchResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_auto;
        public int un_day_night;
    }
}
