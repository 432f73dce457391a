/*
 * Holds the current temperature, alarm thresholds, a unit code and an alarm enable flag.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetTempResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        /**
         * Thresholds and reading are doubles, so fractional degrees pass through unrounded.
         */
        public double max_alarm_value;
        public double min_alarm_value;
        public int temperature_type;        // 0:摄氏度  1：华氏度
        public int alarm_enale;     // 0:关闭 / 1：开启预警
        public double curr_temperature_value;   // 当前温度
    }
}
