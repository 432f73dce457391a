/*
 * Extracts a stream bitrate level from a device reply. parserJson decodes it into
 * GetStreamBitRateLevelResponse and copies DeviceParam.stream0BitrateLevel into
 * streamBitrateLevel. Only the stream0 key is read, so any other stream in the JSON is ignored. A
 * missing Body or DeviceParam leaves the value at 0.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetStreamBitRateLevelResult extends DevResult {

    public int streamBitrateLevel;

    public GetStreamBitRateLevelResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getStreamBitRateLevel, userId, devId, responseStr);
    }

    public class GetStreamBitRateLevelResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * The name must match the JSON key stream0BitrateLevel exactly, or Gson leaves it at
             * 0.
             */
            public int stream0BitrateLevel;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        GetStreamBitRateLevelResponse rsp = gson.fromJson(responseStr, GetStreamBitRateLevelResponse.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            streamBitrateLevel = rsp.Body.DeviceParam.stream0BitrateLevel;
        }
    }
}
