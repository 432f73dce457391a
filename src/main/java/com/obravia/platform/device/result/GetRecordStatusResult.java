/*
 * Reads a list of recording status integers from a DevCmd.getRecordStatus reply, created with
 * error code 0. parserJson decodes the JSON into the nested Response and stores
 * Body.DeviceParam.record_status in recordStatus. recordStatus is left untouched when any level is
 * missing.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.List;

public class GetRecordStatusResult extends DevResult {
    public List<Integer> recordStatus;

    public GetRecordStatusResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getRecordStatus, pcSessionId, devId, jsonData);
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
            // recordStatus refers to the list Gson built, and it is null if DeviceParam is present
            // but record_status is absent.
            recordStatus = param.record_status;
        }
    }

    public class Response extends BaseResponse {
        public Response.DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public List<Integer> record_status;
        }
    }
}
