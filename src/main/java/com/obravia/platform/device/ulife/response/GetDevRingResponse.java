/*
 * Holds alarm ring settings: one coded integer for how long the ring plays and one selecting its
 * pattern, both in Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevRingResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int alarm_ring_play_flag; // 设备响铃时间，0表示短，1表示常开
        public int alarm_ring_no;       // 0表示单声,1表示双声,2表示长声，3表示关闭
    }
}
