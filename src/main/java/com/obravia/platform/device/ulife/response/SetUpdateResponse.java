/*
 * Holds the set-update response with one result integer beside the inherited CMDType, shaped like
 * CancelUpdateResponse.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class SetUpdateResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int result;
    }
}
