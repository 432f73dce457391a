/*
 * Its only payload is the page_data string in Body.DeviceParam; any structure inside that string
 * is left to the caller.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetFileForMonthResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public String page_data;
    }
}
