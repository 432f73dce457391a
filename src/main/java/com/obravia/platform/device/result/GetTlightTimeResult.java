/*
 * Result for the getTlightTime device command. The constructor passes the caller's errorCode and
 * DevCmd.getTlightTime to DevResult. The nested Response describes the reply JSON as Body, then
 * DeviceParam, then an int tlight_time that pairs with the public tLightTime.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetTlightTimeResult extends DevResult {

    public int tLightTime;

    public GetTlightTimeResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getTlightTime, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int tlight_time;
        }
    }
}
