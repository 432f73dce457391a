/*
 * Reads a device's storage status as a list of integers. parserJson decodes the reply into
 * Response and assigns DeviceParam.storage_partions to storagePartions. That assigns the same list
 * reference, not a copy. The field is null when the key, Body or DeviceParam is absent.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.List;

public class GetStorageStatusResult extends DevResult {

    /**
     * Callers must check for null, because this class never substitutes an empty list.
     */
    public List<Integer> storagePartions;

    public GetStorageStatusResult(int userId, int devId, String responseStr) {
        super(0, DevCmd.getStorageStatus, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public List<Integer> storage_partions;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            storagePartions = rsp.Body.DeviceParam.storage_partions;
        }
    }
}
