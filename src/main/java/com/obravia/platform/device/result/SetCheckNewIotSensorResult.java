/*
 * Reads the device's JSON reply to the setCheckNewIotSensor command, keeping the sensor id and the
 * reply's own ResultCode. The constructor passes session id 0 to DevResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class SetCheckNewIotSensorResult extends DevResult {
    public SetCheckNewIotSensorResult(int resultCode, int flag, String jsonResult) {
        super(0, DevCmd.setCheckNewIotSensor, resultCode, flag, jsonResult);
    }

    public String iotSensorId;
    public int resultCode;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            iotSensorId = response.Body.DeviceParam.iot_sensor_id;
            // ResultCode comes from the top level of the reply through BaseResponse, yet it is
            // copied only inside the DeviceParam check. A reply without DeviceParam therefore
            // leaves resultCode unchanged.
            resultCode = response.ResultCode;
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public String iot_sensor_id;
        }
    }
}
