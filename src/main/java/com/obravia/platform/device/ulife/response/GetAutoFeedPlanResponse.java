/*
 * Holds automatic feed plan entries, each giving a week value, hour, minute, weight and an on/off
 * switch.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetAutoFeedPlanResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        /**
         * With no initializer, auto_feed is null, not empty, until something assigns it.
         */
        public List<Info> auto_feed;
    }

    public class Info {
        public int week;
        public int hour;
        public int minute;
        public int weight;
        public int feed_switch;    // 是否打开自动饲喂计划执行 0:关闭 1:打开
    }
}
