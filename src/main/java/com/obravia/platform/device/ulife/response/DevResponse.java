/*
 * Holds a generic device response: Body carries device and session identifiers and a
 * ResponseDeviceParam, whose CMDType each typed Param in this package inherits.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class DevResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody {
        public String DeviceId;
        public String SessionId;
        public ResponseDeviceParam DeviceParam;
    }

    public static class ResponseDeviceParam {
        public int CMDType;
    }
}
