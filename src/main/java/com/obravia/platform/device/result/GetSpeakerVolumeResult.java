/*
 * Holds the speaker volume a device reports. parserJson decodes the reply into Response, follows
 * Body to DeviceParam and copies Volume into volume. If any level is missing, volume stays at its
 * default 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetSpeakerVolumeResult extends DevResult {

    public int volume;

    public GetSpeakerVolumeResult(int userId, int devId, String responseStr) {
        // The error code sent to DevResult is always 0, unlike the results whose constructor takes
        // one from the caller.
        super(0, DevCmd.getSpeakerVolume, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int Volume;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            volume = rsp.Body.DeviceParam.Volume;
        }
    }
}
