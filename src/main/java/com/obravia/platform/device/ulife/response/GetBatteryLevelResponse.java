/*
 * Holds the battery_level integer inside Body.DeviceParam, next to the CMDType inherited from
 * DevResponse.ResponseDeviceParam.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetBatteryLevelResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int battery_level;
    }
}
