/*
 * Result for getVoiceOperatedSwitch. The caller's errorCode goes to DevResult, and Response maps
 * the reply JSON down to Param.voice_operated_switch, which pairs with the public
 * voiceOperatedSwitch field.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetVoiceOperatedSwitchResult extends DevResult {

    public int voiceOperatedSwitch;

    public GetVoiceOperatedSwitchResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getVoiceOperatedSwitch, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int voice_operated_switch;
        }
    }
}
