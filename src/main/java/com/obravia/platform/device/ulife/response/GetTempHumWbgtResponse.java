/*
 * Combines three readings in one Param, temp_info, hum_info and wbgt_info, each with a current
 * value, upper and lower thresholds and an alarm_enale flag.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetTempHumWbgtResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public Temp temp_info;
        public Hum hum_info;
        public Wbgt wbgt_info;
    }

    /**
     * Temp, Hum and Wbgt repeat the fields of GetTempResponse, GetHumidityResponse and
     * GetDevWbgtResponse, so a field added to one of those may need adding here too.
     */
    public static class Temp{
        public double max_alarm_value;
        public double min_alarm_value;
        public int temperature_type;
        public double curr_temperature_value;
        public int alarm_enale;
    }

    public static class Hum{
        public double max_alarm_value;
        public double min_alarm_value;
        public int humidity_type;
        public double curr_humidity_value;
        public int alarm_enale;
    }

    public static class Wbgt{
        public double max_alarm_value;
        public double min_alarm_value;
        public double curr_wbgt_value;
        public int alarm_enale;
    }
}
