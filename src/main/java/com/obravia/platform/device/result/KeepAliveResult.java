/*
 * Reads the device's JSON reply to the keepAlive command into three status ints: p2p state,
 * charging and battery. gson fills the nested Response classes, and the values are copied only
 * when Body and DeviceParam are both present.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class KeepAliveResult extends DevResult {
    public KeepAliveResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.keepAlive, resultCode, flag, jsonResult);
    }

    public int p2pState;
    public int charging;
    public int battery;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        // Without DeviceParam the three fields keep their prior values. On a fresh object, that
        // means a skipped parse looks the same as a reply that reported zeros.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            p2pState = response.Body.DeviceParam.p2p_state;
            charging = response.Body.DeviceParam.charging;
            battery = response.Body.DeviceParam.battery;
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int p2p_state;
            public int charging;
            public int battery;
        }
    }
}
