/*
 * Reads a flat JSON reply of device parameters into a new DevParamInfo after the superclass parse
 * has run. Only a responseCode of 0 triggers this; other codes leave info as the superclass parse
 * left it.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetDevParamInfoResult;

import app.device.model.DevParamInfo;

public class TutkGetDevParamInfoResult extends GetDevParamInfoResult {
    public TutkGetDevParamInfoResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        if (responseCode == 0) {
            Response response = gson.fromJson(jsonResult, Response.class);
            // info is replaced rather than updated, so anything the superclass parse may have put
            // there is dropped when responseCode is 0.
            info = new DevParamInfo();
            info.deviceId = response.device_id;
            info.mac = response.macaddr;
            info.softVersion = response.soft_ver;
            info.firmVersion = response.firm_ver;
            info.modelNum = response.model_num;
            info.wifiSsid = response.wifi_ssid;
            // The settings from here on are copied as raw ints with no range check, so whatever
            // scale the device uses passes through unchanged.
            info.mirrorMode = response.video_mirror_mode;
            info.recordSwitch = response.manual_record_switch;
            info.motionDetect = response.motion_detect_sensitivity;
            info.pirDetectSwitch = response.pir_detect_switch;
            info.videoQuality = response.video_quality;
            info.audioDetect = response.audio_alarm_sensitivity;
        }
    }

    /**
     * Field names are the reply's keys, and the string fields stay null when a key is absent.
     */
    class Response {
        public String device_id;
        public String macaddr;
        public String soft_ver;
        public String firm_ver;
        public String model_num;
        public String wifi_ssid;
        public int video_mirror_mode;
        public int manual_record_switch;
        public int motion_detect_sensitivity;
        public int pir_detect_switch;
        public int video_quality;
        public int audio_alarm_sensitivity;
    }
}
