/*
 * Result for the getTlightStatus device command. The constructor passes the caller's errorCode and
 * DevCmd.getTlightStatus to DevResult. The nested Response describes the reply JSON as Body, then
 * DeviceParam, then an int tlight_status that pairs with the public tLightStatus.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetTlightStatusResult extends DevResult {

    public int tLightStatus;

    public GetTlightStatusResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getTlightStatus, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int tlight_status;
        }
    }
}
