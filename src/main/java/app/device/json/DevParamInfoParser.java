/*
 * Collects the device's switch, sensitivity, mirror-mode, battery and doorbell settings from one
 * JSON reply into a new DevParamInfo assigned to info. Parsing stops without touching info when
 * the response, its Body or its DeviceParam is null.
 */
package app.device.json;

import app.device.model.DevParamInfo;

import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.ulife.response.GetDevParamInfoResponse;

public class DevParamInfoParser extends GetDevParamInfoResult {	
	
	/**
	 * The parameters come in the order sn, then resultCode, and 0 is passed as the first
	 * superclass argument.
	 */
	public DevParamInfoParser(int sn, int resultCode, String msg) {
		super(0, sn, resultCode, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevParamInfoResponse response = gson.fromJson(json, GetDevParamInfoResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevParamInfoResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			info = new DevParamInfo();
			
			info.audioDetect = param.audio_alarm_sensitivity;	
			info.audioSwitch = param.audio_alarm_switch;	
			info.ledSwitch = param.device_led_switch;	
			info.micSwitch = param.device_mic_switch;	
			// device_switch is stored as cameraSwitch and mode as mirrorMode, so the JSON keys and
			// the model names differ here.
			info.cameraSwitch = param.device_switch;	
			info.mirrorMode = param.mode;	
			info.motionDetect = param.motion_detect_sensitivity;	
			info.motionDetectSwitch = param.motion_detect_switch;	
			info.pirDetect = param.pir_detect_sensitivity;	
			info.pirDetectSwitch = param.pir_detect_switch;
			info.recordSwitch = param.un_manual_record_switch;
			info.batteryLevel = param.battery_level;
			info.doorbellRing = param.doorbell_ring;
			info.doorbellLed = param.doorbell_led;
		} while (false);
	}

}
