/*
 * Reads a zoom parameter. parserJson first runs DevResult's own parserJson and logs the raw reply
 * at error level. It then decodes the reply into Response and copies DeviceParam.un_value into the
 * public un_value.
 */
package com.obravia.platform.device.result;

import android.util.Log;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetZoomParamResult extends DevResult {

    public int un_value;

    public GetZoomParamResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getZoomParam, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int un_value;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        // Runs the base parsing before the zoom-specific step, so whatever DevResult extracts is
        // set first.
        super.parserJson(responseStr);
        Log.e("GetZoomParamResult","parserJson: "+responseStr);
        GetZoomParamResult.Response rsp = gson.fromJson(responseStr, GetZoomParamResult.Response.class);
        if (rsp != null && rsp.Body != null) {
            DevResponse.ResponseDeviceParam p = rsp.Body.DeviceParam;
            // p is typed as the base ResponseDeviceParam only for the null check. The value itself
            // is read through the concrete Param.
            if (p != null) {
                un_value = rsp.Body.DeviceParam.un_value;
            }
        }
    }
}
