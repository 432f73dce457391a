/*
 * Reads a single status integer from a DevCmd.getPtzAutoCheck JSON reply. parserJson first runs
 * the inherited parsing. It then decodes the same text into the nested Response and copies
 * Body.DeviceParam.un_status into the public un_status field.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetPtzAutoCheckResult extends DevResult {

    public int un_status;

    public GetPtzAutoCheckResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getPtzAutoCheck, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        super.parserJson(jsonData);
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        // A null reply or a missing Body collapses to a null param, so un_status keeps its prior
        // value instead of the code throwing.
        param = (null == response || null == response.Body) ? null : response.Body.DeviceParam;
        if (null != param) {
            un_status = param.un_status;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int un_status;
        }
    }
}
