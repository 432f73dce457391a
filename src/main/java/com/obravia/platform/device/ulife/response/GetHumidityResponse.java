/*
 * Holds the current humidity reading, upper and lower alarm thresholds, a humidity_type code and
 * an enable flag, matching the Hum group of GetTempHumWbgtResponse.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetHumidityResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int alarm_enale;
        public double curr_humidity_value;
        public int humidity_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }

}
