/*
 * Holds what a device supports: Param is a flat set of integer fields, most ending in _flag, read
 * as Body.DeviceParam alongside the inherited CMDType.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevCapabilityResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    /**
     * Static nested class, so it can be created without a response instance, unlike the inner
     * DevBody.
     */
    public static class Param extends DevResponse.ResponseDeviceParam {

        /**
         * Unlike the _flag fields, this one is marked as a device type, so read it as a code
         * rather than a yes/no flag.
         */
        public int c_device_type;   // 设备类型
        /**
         * Each int defaults to 0 until assigned, so an unset capability cannot be told apart from
         * an explicit 0 value.
         */
        public int c_night_vison_flag;
        public int c_pir_flag;
        public int c_pir_distance_flag;
        public int c_motion_detection_flag;
        public int c_ptz_flag;
        public int a_station;
        public int c_temperature_flag;
        public int c_light_flag;
        public int c_speaker_flag;
        public int a_station_bells;
        public int c_timezone_flag;
        public int c_sd_flag;
        public int c_speaker_volume_flag;
        public int c_camera_sw_flag;
        public int c_led_sw_flag;
        public int c_battery_level_flag;
        public int c_battery_flag;
        public int c_mic_flag;
        public int c_camera_mic_sw_flag;
        public int c_humidity_flag;
        public int c_netlink_signal_flag;
        /**
         * The resolution flags are separate fields indexed 0 to 2, not a list, so another
         * resolution needs another field.
         */
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
        public int a_doorbell_bells;
        public int a_doorbell_pir;
        public int a_doorbell_led;
        public int a_doorbell_lowpower;
        public int a_doorbell_bandwidth;          //门铃带宽调节
        public int c_doorbell_ring;
        public int c_doorbell_led;
        public int c_wake_on_lan_flag;            //是否支持wake on lan命令
        public int c_sound_light_shock_flag;      //是否支持震动闪光提示
        public int c_smart_connect_flag;
        public int c_audio_alarm_detection_flag;  //是否支持音频检测
        public int c_object_tracking_flag;
        public int c_iot_sensor_flag;
        public int c_cloud_storage_flag;
        public int c_record_duration_flag;
        public int c_record_alarm_to_all_flag;
        public int a_doorbell_remove_alarm;
        public int c_smart_motion_detection_flag;
        public int c_human_tracking_flag;
        public int c_encrypted_ic_flag;
        public int c_Alexa_Voice_Service_flag;      //是否支持Alexa流服务
        public int c_Alexa_Skills_Kit_flag;         //是否支持Alexa任务服务
        public int a_https_support;
        public int c_avs_cry_flag;
        public int align1;
        public int c_wbgt_flag;               //湿球黑球温度
        public int ethernet_flag;
        public int c_push_interval;           // 离线推送消息-单位小时
        public int c_p2p_encryption_flag;
        public int c_stream_authentication_flag;
    }
}
