/*
 * Holds the oldest time as a string in Body.DeviceParam; nothing here parses it, so any conversion
 * to a date is up to the caller.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetRefreshOldestTimeResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public String oldest_time;          // 返回2002-12-31_10:30:45
    }
}
