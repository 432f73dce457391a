/*
 * Reads a list of sub-camera status codes. When Body and DeviceParam exist, parserJson decodes the
 * reply into Response and stores DeviceParam.SubStatus in the public SubStatus field. The list is
 * handed over by reference and stays null if the key is missing.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.List;

public class GetSubCameraStatusResult extends DevResult {

    /**
     * The capital letter mirrors the JSON key. The list keeps the order in which the integers
     * arrived in the reply.
     */
    public List<Integer> SubStatus;

    public GetSubCameraStatusResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getSubCameraStatus, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public GetSubCameraStatusResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public List<Integer> SubStatus;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            SubStatus = rsp.Body.DeviceParam.SubStatus;
        }
    }
}
