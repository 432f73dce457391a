/*
 * Holds a lamp-type device's settings from a DevCmd.getLampInfo JSON reply. parserJson maps the
 * reply onto the nested Response, DevBody and Param types and copies seven integers into the
 * same-named public fields. If the reply, Body or DeviceParam is missing, every field keeps its
 * earlier value, which is 0 if never set.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetLampInfoResult extends DevResult {
    public int deviceSwitch;
    public int lightSwitch;
    public int timerMode;
    public int cleanMode;
    public int autoMode;
    public int speed;
    public int AQI;

    public GetLampInfoResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getLampInfo, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        // Gson returns null for a null or empty string, so this check also covers a blank reply
        // before the nested fields are read.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        param = response.Body.DeviceParam;
        if (null != param) {
            deviceSwitch = param.device_switch;
            lightSwitch = param.light_switch;
            timerMode = param.timer_mode;
            cleanMode = param.clean_mode;
            autoMode = param.auto_mode;
            speed = param.speed;
            AQI = param.AQI;
        }
    }

    protected class Response extends BaseResponse {
        public Response.DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Response.Param DeviceParam;
        }

        /**
         * Gson matches these field names to the JSON keys, so a renamed field would no longer be
         * filled and its value would stay 0.
         */
        public class Param extends DevResponse.ResponseDeviceParam {
            public int device_switch;
            public int light_switch;
            public int timer_mode;
            public int clean_mode;
            public int auto_mode;
            public int speed;
            public int AQI;
        }
    }
}
