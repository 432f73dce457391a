/*
 * Holds passwd as a String in Body.DeviceParam; no length check or trimming is applied in this
 * class.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetStreamPswResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public String passwd;       // passwd取回的是byte数组，只有32个有效数值
    }
}
