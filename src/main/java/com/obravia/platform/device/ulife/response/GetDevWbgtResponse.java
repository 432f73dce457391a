/*
 * Holds a current reading, upper and lower alarm thresholds and an enable flag, the same four
 * fields as the Wbgt group in GetTempHumWbgtResponse.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevWbgtResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public GetDevWbgtResponse.Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public double max_alarm_value;
        public double min_alarm_value;
        public double curr_wbgt_value;   //当前湿球黑球温度
        public int alarm_enale;  // 0：关闭 / 1：开启预警
    }
}
