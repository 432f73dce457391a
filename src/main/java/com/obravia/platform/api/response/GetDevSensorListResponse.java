/*
 * Reply shape for one device's sensors. The body names the DeviceId once and lists each sensor's
 * id, name, type and enable flag, alongside the session fields of SessionResponseBody.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetDevSensorListResponse extends BaseResponse {
    public class Sensor {
        public String SensorId;
        public String SensorName;
        public int SensorType;
        public int EnableSensor;
    }

    public class ResponseBody extends BaseResponse.SessionResponseBody {
        public String DeviceId;
        public List<Sensor> SensorList;
    }

    public ResponseBody Body;
}
