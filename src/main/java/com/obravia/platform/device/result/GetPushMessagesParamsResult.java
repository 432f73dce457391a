/*
 * Collects a device's push message settings from a DevCmd.getPushMessagesParams reply, created
 * with error code 0. parserJson decodes the JSON into the nested Response. It then copies seven
 * integers from Body.DeviceParam into same-named public fields: second, plus six values named as
 * switches.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetPushMessagesParamsResult extends DevResult {
    public int second;
    public int moveSwitch;
    public int voiceSwitch;
    public int crySwitch;
    public int humanSwitch;
    public int temperatureSwitch;
    public int pirSwitch;

    public GetPushMessagesParamsResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getPushMessagesParams, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        // All seven fields are copied together or none are; if Body or DeviceParam is absent,
        // every field keeps its earlier value.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        param = response.Body.DeviceParam;
        if (null != param) {
            second = param.second;
            moveSwitch = param.moveSwitch;
            voiceSwitch = param.voiceSwitch;
            crySwitch = param.crySwitch;
            humanSwitch = param.humanSwitch;
            temperatureSwitch = param.temperatureSwitch;
            pirSwitch = param.pirSwitch;
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        /**
         * Unlike the other result types in this package, these keys are camelCase, so the JSON
         * must use exactly these spellings for Gson to fill them.
         */
        public class Param extends DevResponse.ResponseDeviceParam {
            public int second;
            public int moveSwitch;
            public int voiceSwitch;
            public int crySwitch;
            public int humanSwitch;
            public int temperatureSwitch;
            public int pirSwitch;
        }
    }
}
