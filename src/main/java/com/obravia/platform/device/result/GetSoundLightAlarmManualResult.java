/*
 * Reads the manual sound and light alarm state from a DevCmd.getSoundLightAlarmManual reply.
 * parserJson decodes the JSON into the nested Response and copies Body.DeviceParam.un_manual_shock
 * into soundLightSwitch. The value is left unchanged when the reply or either nested level is
 * missing.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetSoundLightAlarmManualResult extends DevResult {
    public int soundLightSwitch;

    public GetSoundLightAlarmManualResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getSoundLightAlarmManual, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        param = response.Body.DeviceParam;
        if (null != param) {
            soundLightSwitch = param.un_manual_shock;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * The value is exposed as soundLightSwitch, but this field name must match the
             * device's JSON key for Gson to fill it.
             */
            public int un_manual_shock;
        }
    }
}
