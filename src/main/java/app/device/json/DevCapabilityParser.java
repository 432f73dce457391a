/*
 * Turns a device-capability JSON reply into a new DevCapability stored in capability103Info. Each
 * numeric flag becomes a boolean, and the raw value is also kept where several non-zero codes are
 * possible. The reply is parsed with the inherited gson and then walked through Body and
 * DeviceParam; if any level is null, parsing stops and capability103Info is not replaced. Most
 * flags count as supported only when exactly 1, so a value such as 2 reads as false unless a wider
 * test is written for it.
 */
package app.device.json;

import app.device.model.DevCapability;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.ulife.response.GetDevCapabilityResponse;

public class DevCapabilityParser extends GetDevCapabilityResult {
	
	public DevCapabilityParser(int sn, int what, String msg) {
		super(0, sn, what, msg);
        // capType is fixed at 103 for every instance, the same number used in the
        // capability103Info field this parser fills.
        capType = 103;
	}

	@Override
	protected void parserJson(String json) {
		GetDevCapabilityResponse response = gson.fromJson(json, GetDevCapabilityResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevCapabilityResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			// A fresh object is built only once DeviceParam is known to be present, so a partial
			// reply never leaves a half-filled capability.
			capability103Info = new DevCapability();
			capability103Info.deviceType = param.c_device_type;
			capability103Info.supportEncryptedIc = param.c_encrypted_ic_flag == 1;
			capability103Info.supportPir = param.c_pir_flag == 1;
 			capability103Info.supportPtz = param.c_ptz_flag == 1;
 			capability103Info.supportMic = param.c_mic_flag == 1;
 			capability103Info.supportSpeaker = param.c_speaker_flag == 1;
 			
 			capability103Info.supportSd = param.c_sd_flag == 1;
 			capability103Info.supportTemperature = param.c_temperature_flag == 1;
 			
 			// Any positive timezone flag counts as support; the raw value is kept beside it so
 			// callers can tell the codes apart.
 			capability103Info.supportTimezone = param.c_timezone_flag > 0 ? true : false;
 			capability103Info.timezoneFlag = param.c_timezone_flag;
 			
 			// Night vision is supported for codes 1 and 2 only; 0, 3 or any other value gives
 			// false.
 			capability103Info.supportNightVision = param.c_night_vison_flag == 1 || param.c_night_vison_flag == 2 ? true : false;
 			capability103Info.nightVisionFlag = param.c_night_vison_flag;
 			capability103Info.ethernetFlag = param.ethernet_flag;
 			capability103Info.smartConnectFlag = param.c_smart_connect_flag;
 			
 			// Motion detection is supported for codes 1 to 3, so 3 gives true and 4 gives false,
 			// with the raw code kept in motionDetectionFlag.
 			capability103Info.supportMotionDetection = param.c_motion_detection_flag == 1 || param.c_motion_detection_flag == 2 
 					|| param.c_motion_detection_flag == 3 ? true : false;
 			capability103Info.motionDetectionFlag = param.c_motion_detection_flag;
 			
 			
 			capability103Info.supportRecordDuration = param.c_record_duration_flag == 1;
 			capability103Info.supportLight = param.c_light_flag == 1;
 			capability103Info.supportAudioAlarmDetection = param.c_audio_alarm_detection_flag == 1;
 			
 			int flag = param.align1;
 			// align1 is accepted for 1 through 7 inclusive; 0, negatives and 8 or more give false.
 			capability103Info.supportAlign1 = flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 5 || flag == 6
 					|| flag == 7 ? true : false;
 			capability103Info.align1Flag = flag;
 			
 			capability103Info.supportSoundLightShock = param.c_sound_light_shock_flag == 1;
 			capability103Info.supportBattery = param.c_battery_flag == 1;
 			capability103Info.supportWakeOnLan = param.c_wake_on_lan_flag == 1;
 			capability103Info.supportLedSwitch = param.c_led_sw_flag == 1;
 			capability103Info.supportCameraSwitch = param.c_camera_sw_flag == 1;
 			capability103Info.supportCameraMicSwitch = param.c_camera_mic_sw_flag == 1;
 	 		capability103Info.supportCloudStorage = param.c_cloud_storage_flag == 1;
 	 		capability103Info.supportStreamAuthentication = param.c_stream_authentication_flag == 1;
 	 		capability103Info.supportBatteryLevel = param.c_battery_level_flag == 1;
 	 		capability103Info.supportNetlinkSignal = param.c_netlink_signal_flag == 1;
 	 		capability103Info.supportAlexaVoiceService = param.c_Alexa_Voice_Service_flag == 1;
 	 		// One Alexa Skills Kit flag encodes two booleans: 1 sets only supportAlexaSkillsKit, 2
 	 		// sets only supportAlexaSkillsKitMode2, and 3 sets both.
 	 		int avs = param.c_Alexa_Skills_Kit_flag;
 	 		capability103Info.supportAlexaSkillsKit = avs == 1 || avs == 3 ? true : false;
 	 		
 	 		// Enabled and visible start equal to support, so a device without the kit starts with
 	 		// both false.
 	 		capability103Info.alexaSkillsKitEnabled = capability103Info.supportAlexaSkillsKit;
 	 		capability103Info.alexaSkillsKitVisible = capability103Info.supportAlexaSkillsKit;
 	 		
 	 		capability103Info.supportAlexaSkillsKitMode2 = avs == 2 || avs == 3 ? true : false;
 	 		capability103Info.supportHumidity = param.c_humidity_flag == 1;
 	 		capability103Info.supportWbgt = param.c_wbgt_flag == 1;
 	 		capability103Info.supportDoorbellLed = param.c_doorbell_led == 1;
 	 		capability103Info.supportDoorbellRing = param.c_doorbell_ring == 1; 
 	 		capability103Info.supportPirDistance = param.c_pir_distance_flag == 1;
            // Unlike the exactly-1 flags above, the IoT sensor and AVS cry flags count any
            // non-zero value, negatives included, as support.
            capability103Info.supportIotSensor = param.c_iot_sensor_flag != 0;
            capability103Info.iotSensorFlag = param.c_iot_sensor_flag;
            capability103Info.supportAvsCry = param.c_avs_cry_flag != 0;
            // The a_ booleans use the same exactly-1 rule, while https, station and bandwidth are
            // copied raw.
            capability103Info.hasStationBells = param.a_station_bells == 1;
            capability103Info.hasDoorbellLed = param.a_doorbell_led == 1;
            capability103Info.hasDoorbellBells = param.a_doorbell_bells == 1;
            capability103Info.hasDoorbellRemoveAlarm = param.a_doorbell_remove_alarm == 1;
            capability103Info.hasDoorbellLowPower = param.a_doorbell_lowpower == 1;
            capability103Info.hasDoorbellPir = param.a_doorbell_pir == 1;
            capability103Info.httpsSupport = param.a_https_support;
            capability103Info.station = param.a_station;
            capability103Info.doorbellBandwidth = param.a_doorbell_bandwidth;

            // The remaining values are copied without decoding, so their codes must be read
            // wherever they are used.
            capability103Info.smartMotionDetectionFlag = param.c_smart_motion_detection_flag;
            capability103Info.objectTrackingFlag = param.c_object_tracking_flag;
            capability103Info.humanTrackingFlag = param.c_human_tracking_flag;
            capability103Info.speakerVolumeFlag = param.c_speaker_volume_flag;
            capability103Info.pushInterval = param.c_push_interval;
            capability103Info.p2pEncryptionFlag = param.c_p2p_encryption_flag;
            capability103Info.resolution0Flag = param.un_resolution_0_flag;
            capability103Info.recordAlarmToAllFlag = param.c_record_alarm_to_all_flag;


		} while (false);
	}

}
