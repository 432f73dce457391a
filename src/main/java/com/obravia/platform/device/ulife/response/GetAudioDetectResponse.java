/*
 * Holds audio detection settings: Body.DeviceParam carries a switch and a sensitivity as plain
 * integers beside the inherited CMDType, with no range checked here.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 *  获取时光轴智能语音检测
 */
public class GetAudioDetectResponse extends BaseResponse {

    public DevBody Body ;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }

}
