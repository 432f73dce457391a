/*
 * Reads one on/off value from a DevCmd.getSmdObjAlarm reply, created with error code 0. parserJson
 * decodes the JSON into the nested Response and copies Body.DeviceParam.un_switch into smdSwitch.
 * A null reply, or a missing Body or DeviceParam, leaves smdSwitch at its previous value.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetSmdObjAlarmResult extends DevResult {
    public int smdSwitch;

    public GetSmdObjAlarmResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getSmdObjAlarm, pcSessionId, devId, jsonData);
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
            smdSwitch = param.un_switch;
        }
    }

    public class Response extends BaseResponse {
        public Response.DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * Gson fills this from the un_switch key; if the key is absent it stays 0.
             */
            public int un_switch;
        }
    }
}
