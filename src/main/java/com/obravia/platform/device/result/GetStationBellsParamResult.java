/*
 * Carries a station's bell settings. When Body and DeviceParam are both present, parserJson copies
 * Volume into volume and a_station_bells into bells. A JSON key that is absent decodes to 0, and
 * fields the parser never reaches also stay 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetStationBellsParamResult extends DevResult {

    public int volume;
    public int bells;

    public GetStationBellsParamResult(int userId, int devId, String responseStr) {
        // Always passes error code 0 to DevResult, so this constructor cannot record a device
        // error.
        super(0, DevCmd.getStationBellsParam, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int Volume;
            public int a_station_bells;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            volume = rsp.Body.DeviceParam.Volume;
            bells = rsp.Body.DeviceParam.a_station_bells;
        }
    }
}
