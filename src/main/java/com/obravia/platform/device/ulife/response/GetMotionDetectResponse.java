/*
 * Holds motion detection settings: switch and sensitivity, arming mode and countdown, weekly time
 * periods, a detection region and algorithm fields.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetMotionDetectResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int c_switch; // 0：关闭 / 1：开启
        public int c_sensitivity; // 1：高 / 2：中 / 3：低

        public int un_enable;  // 0：关闭 / 1：撤防 / 2：在家布防 / 3：离家布防
        public int un_submode;  // 0：撤防模式用 1~30 代表 30 天 的倒计时；布防模式，为 0 代表 永不计时
        /**
         * Both lists lack an initializer, so they are null, not empty, until assigned.
         */
        public List<String> custom_time_period;  // 格式为：星期一到星期日 ,起始时分_____结束时分
        public List<Integer> un_enable_str;
        /**
         * Two region forms appear, rect_x with rect_y and a start point with width and height;
         * nothing here links them.
         */
        public int rect_x;
        public int rect_y;
        public int s_threshold;
        public int un_start_x;
        public int un_start_y;
        public int un_width;
        public int un_height;
        public int un_mode;
        public int e_algo_type;

    }
}
