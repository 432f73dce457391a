/*
 * Extracts the pan-tilt position from a DevCmd.getPtzPosition JSON reply. parserJson follows
 * Body.DeviceParam.position in the nested Response and copies its x and y into the public fields.
 * If any level is missing, both coordinates keep their prior values.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetPtzPositionResult extends DevResult {
    public int x;
    public int y;

    public GetPtzPositionResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getPtzPosition, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response response = gson.fromJson(jsonData, Response.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        Response.Param param = response.Body.DeviceParam;
        // position is a separate object inside DeviceParam, so it needs its own null check; x and
        // y are updated together or not at all.
        if (null != param && null != param.position) {
            x = param.position.x;
            y = param.position.y;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public Position position;
        }

        public class Position {
            public int x;
            public int y;
        }
    }
}
