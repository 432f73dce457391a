/*
 * Holds one camera_status integer plus the inherited CMDType; DevBody and Param are inner classes,
 * so each instance needs an enclosing response object.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class CheckDoorCamStatusResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {

        public int camera_status;
    }
}
