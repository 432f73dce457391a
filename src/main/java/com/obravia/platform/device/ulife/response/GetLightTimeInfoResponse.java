/*
 * Holds a light schedule: on and off times as separate hour and minute integers plus
 * un_wday_switch, with no check that hours or minutes are in range.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 获取灯光定时信息
 */
public class GetLightTimeInfoResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
        public int un_wday_switch;
    }
}
