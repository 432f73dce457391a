/*
 * Result type for the addNewIotSensor command. Its nested inner classes describe the reply shape,
 * in which Body.DeviceParam carries iot_sensor_id beside the fields inherited from
 * DevResponse.ResponseDeviceParam.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class AddNewIotSensorResult extends DevResult {
    public String sensorId;


    public AddNewIotSensorResult(int connType, int respCode, int devChn, String payload) {
        super(connType, DevCmd.addNewIotSensor, respCode, devChn, payload);
    }


    public class AddNewIotSensorResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public String iot_sensor_id;
        }
    }
}
