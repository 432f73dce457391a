/*
 * Holds one integer, feed_remain, in Body.DeviceParam beside the inherited CMDType; no unit
 * conversion is done in this class.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetFeedRemainResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int feed_remain;     // 碗中食物的余量,服务器下发单位后，将原来的将克换成一个百分比传给APP，APP直接显示
    }
}
