/*
 * Reads a list of hours from a DevCmd.getRecordHourList reply. parserJson decodes the JSON into
 * the nested Response and stores Body.DeviceParam.hour_list in hourList. If any level is absent,
 * hourList is left unchanged.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.List;

public class GetRecordHourListResult extends DevResult {
    public List<Integer> hourList;

    public GetRecordHourListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRecordHourList, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response response = gson.fromJson(jsonData, Response.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        Response.Param param = response.Body.DeviceParam;
        if (null != param) {
            // hourList refers to the list Gson built rather than a copy, and it is null when
            // DeviceParam exists but has no hour_list key.
            hourList = param.hour_list;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public List<Integer> hour_list;
        }
    }
}
