/*
 * Holds PIR detection settings: Param pairs a channel number with switch, alarm ring, sensitivity
 * and delay integers, reached as Body.DeviceParam beside the inherited CMDType.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetChannelPirDetectResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int channel;
        public int un_switch;
        public int un_alarm_ring;
        public int un_sensitivity;
        public int un_delay;


    }
}
