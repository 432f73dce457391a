/*
 * Reads the PIR on/off state from a DevCmd.getPirDetect JSON reply. parserJson follows
 * Body.DeviceParam in the nested Response and copies its un_switch value into pirSwitch. When any
 * level is absent, pirSwitch keeps its previous value, which is 0 if never set.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetPirDetectResult extends DevResult {
    public int pirSwitch;

    public GetPirDetectResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getPirDetect, pcSessionId, devId, jsonData);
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
            pirSwitch = param.un_switch;
        }
    }

    protected class Response extends BaseResponse {
        public Response.DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * JSON key un_switch; its value is exposed as pirSwitch under a different name.
             */
            public int un_switch;
        }
    }
}
