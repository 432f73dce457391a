/*
 * Bundles many device settings in one Param: switches, ring and LED states, battery level, and
 * switch and sensitivity pairs for motion, audio and PIR detection.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevParamInfoResponse extends BaseResponse {

    public DevBody Body;

    /**
     * Names BaseResponse.DevResponseBody explicitly; it is the same inherited member type the
     * other responses reach as plain DevResponseBody.
     */
    public class DevBody extends BaseResponse.DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public int device_switch;
        public int device_mic_switch;
        public int mode;
        public int device_led_switch;
        public int doorbell_ring;
        public int doorbell_led;
        public int battery_level;
        public int motion_detect_switch;
        public int motion_detect_sensitivity;
        public int audio_alarm_switch;
        public int audio_alarm_sensitivity;
        public int a_station_bells;
        public int un_manual_record_switch;//继电器下发，挂鸣不用
        public int voice_operated_switch;//声音激活开关
        public int pir_detect_switch;//热释电开关
        public int pir_detect_sensitivity;//热释电微动侦测灵敏度
    }
}
