/*
 * Turns a device's JSON capability reply into one model object, with responseCode saying which
 * layout the JSON uses. parserJson runs the superclass parse and records the code in capType. It
 * then passes the same JSON string to one handler, which parses it with its own Response class and
 * turns flag ints into booleans. Only the 102 and 103 layouts carry a device type and c_ prefixed
 * keys, and only 103 adds light and voice detection.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetDevCapabilityResult;

import app.device.model.DevCapability;
import app.device.model.DevCapabilityA;
import app.device.model.DevCapabilityB;

/**
 * Picks one of three reply layouts by responseCode: 101 fills capability101Info, 102 fills
 * capability102Info and 103 fills capability103Info. Any other code fills none of them.
 */
public class TutkGetDevCapabilityResult extends GetDevCapabilityResult {
    public TutkGetDevCapabilityResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    /**
     * Builds capability101Info from the 101 layout, which uses keys without a prefix, such as
     * pir_flag. Each boolean is true only for exactly 1, so a flag of 2 or -1 reads as false.
     */
    private void handleA(String jsonResult) {
        ResponseA response = gson.fromJson(jsonResult, ResponseA.class);

        capability101Info = new DevCapabilityA();
        capability101Info.hasPir = response.pir_flag == 1;
        capability101Info.hasPtz = response.ptz_flag == 1;
        capability101Info.hasMic = response.mic_flag == 1;
        capability101Info.hasSpeaker = response.speaker_flag == 1;
        capability101Info.hasTemp = response.temperature_flag == 1;
    }

    /**
     * Builds capability102Info from the 102 layout. Most flags become booleans by comparing with
     * 1, but c_smart_connect_flag and c_device_type are copied as raw ints.
     */
    private void handleB(String jsonResult) {
        ResponseB response = gson.fromJson(jsonResult, ResponseB.class);

        capability102Info = new DevCapabilityB();
        capability102Info.devType = response.c_device_type;
        capability102Info.hasIc = response.c_encrypted_ic_flag == 1;
        capability102Info.hasPir = response.c_pir_flag == 1;
        capability102Info.hasPtz = response.c_ptz_flag == 1;
        capability102Info.hasMic = response.c_mic_flag == 1;
        capability102Info.hasSpeaker = response.c_speaker_flag == 1;
        capability102Info.hasSdCard = response.c_sd_flag == 1;
        capability102Info.hasTemp = response.c_temperature_flag == 1;
        capability102Info.isSupportTimeZone = response.c_timezone_flag == 1;
        capability102Info.hasNightVision = response.c_night_vison_flag == 1;
        // The field names in ResponseB must match the reply keys exactly, including ethernet_flag
        // without the c_ prefix and c_night_vison_flag as spelled.
        capability102Info.hasEthernet = response.ethernet_flag == 1;
        capability102Info.smartConnect = response.c_smart_connect_flag;
        capability102Info.hasMotionDetection = response.c_motion_detection_flag == 1;
        capability102Info.isSupportRecord = response.c_record_duration_flag == 1;
    }

    /**
     * Builds capability103Info, a DevCapability, from the 103 layout. It reads the same flags as
     * handleB plus c_light_flag and c_voice_detection_flag. Here ethernet_flag and
     * c_smart_connect_flag both stay raw ints, while handleB turns ethernet_flag into a boolean.
     */
    private void handleC(String jsonResult) {
        ResponseC response = gson.fromJson(jsonResult, ResponseC.class);

        capability103Info = new DevCapability();
        capability103Info.deviceType = response.c_device_type;
        capability103Info.supportEncryptedIc = response.c_encrypted_ic_flag == 1;
        capability103Info.supportPir = response.c_pir_flag == 1;
        capability103Info.supportPtz = response.c_ptz_flag == 1;
        capability103Info.supportMic = response.c_mic_flag == 1;
        capability103Info.supportSpeaker = response.c_speaker_flag == 1;
        capability103Info.supportSd = response.c_sd_flag == 1;
        capability103Info.supportTemperature = response.c_temperature_flag == 1;
        capability103Info.supportTimezone = response.c_timezone_flag == 1;
        capability103Info.supportNightVision = response.c_night_vison_flag == 1;
        capability103Info.ethernetFlag = response.ethernet_flag;
        capability103Info.smartConnectFlag = response.c_smart_connect_flag;
        capability103Info.supportMotionDetection = response.c_motion_detection_flag == 1;
        capability103Info.supportRecordDuration = response.c_record_duration_flag == 1;
        capability103Info.supportLight = response.c_light_flag == 1;
        capability103Info.supportAudioAlarmDetection = response.c_voice_detection_flag == 1;
    }

    @Override
    protected void parserJson(String jsonResult) {
        // The superclass parse runs first. The handlers below each replace only one of the
        // three capability objects and leave the other two as they were.
        super.parserJson(jsonResult);
        // capType is assigned before the checks, so it holds responseCode even when no handler
        // matches. Code 103, for example, stores 103 and then runs handleC.
        capType = responseCode;
        if (101 == capType) {
            handleA(jsonResult);
        } else if (102 == capType) {
            handleB(jsonResult);
        } else if (103 == capType) {
            handleC(jsonResult);
        }
    }

    /**
     * Shape of the 101 reply. gson fills each int from the key of the same name and leaves 0 where
     * a key is missing, which the handlers read as false.
     */
    class ResponseA {
        public int pir_flag;
        public int ptz_flag;
        public int mic_flag;
        public int temperature_flag;
        public int speaker_flag;
        public int resolution_0_flag;
        public int resolution_1_flag;
    }

    class ResponseB {
        public int c_encrypted_ic_flag;
        public int c_pir_flag;
        public int c_ptz_flag;
        public int c_mic_flag;
        public int c_speaker_flag;
        public int c_sd_flag;
        public int c_temperature_flag;
        public int c_timezone_flag;
        public int c_device_type;
        public int c_night_vison_flag;
        public int c_smart_connect_flag;
        public int c_motion_detection_flag;
        public int c_record_duration_flag;
        public int ethernet_flag;
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
    }

    /**
     * Shape of the 103 reply: the 102 keys plus c_light_flag, c_voice_detection_flag and align1.
     */
    class ResponseC {
        public int c_encrypted_ic_flag;
        public int c_pir_flag;
        public int c_ptz_flag;
        public int c_mic_flag;
        public int c_speaker_flag;
        public int c_sd_flag;
        public int c_temperature_flag;
        public int c_timezone_flag;
        public int c_device_type;
        public int c_night_vison_flag;
        public int c_smart_connect_flag;
        public int c_motion_detection_flag;
        public int c_record_duration_flag;
        public int ethernet_flag;
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
        public int c_light_flag;
        public int c_voice_detection_flag;
        public int align1;
    }
}
