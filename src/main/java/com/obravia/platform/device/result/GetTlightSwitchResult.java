/*
 * Result for the getTlightSwitch device command. The constructor passes the caller's errorCode and
 * DevCmd.getTlightSwitch to DevResult. The nested Response describes the reply JSON as Body, then
 * DeviceParam, then an int tlight_switch that pairs with the public tLightSwitch.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetTlightSwitchResult extends DevResult {

    public int tLightSwitch;

    public GetTlightSwitchResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getTlightSwitch, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int tlight_switch;
        }
    }
}
