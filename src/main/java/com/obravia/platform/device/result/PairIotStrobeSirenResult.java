/*
 * Reads the device's JSON reply to the pairIotStrobeSiren command and keeps the sensor id it
 * reports. No session id is taken as an argument; the constructor hands 0 to DevResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class PairIotStrobeSirenResult extends DevResult {
    public PairIotStrobeSirenResult(int resultCode, int flag, String jsonResult) {
        super(0, DevCmd.pairIotStrobeSiren, resultCode, flag, jsonResult);
    }

    public String iotSensorId;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            // iotSensorId stays null unless the reply has Body.DeviceParam, and a DeviceParam
            // without iot_sensor_id also yields null.
            iotSensorId = response.Body.DeviceParam.iot_sensor_id;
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
