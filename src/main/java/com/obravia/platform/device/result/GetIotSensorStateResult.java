/*
 * Reply to getIotSensorState with public fields for a list of sensor FirmwareInfo and the scene
 * mode, sensor and strobe siren states; no parsing override.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.List;

import app.device.model.FirmwareInfo;

/**
 * 获取IOT传感器详情状态
 */
public class GetIotSensorStateResult extends DevResult {

	public List<FirmwareInfo> iotSensorInfos;
	public int sceneModeState;
	public int sensorState;
	public int strobeSirenState;

	public GetIotSensorStateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getIotSensorState, eventType, responseCode, json);
	}

	/**
	 * Gson shape with the iot_ keys under Body.DeviceParam. It holds a single iot_sensor_id
	 * string, while the result exposes a list.
	 */
	public class GetIotSensorStateResponse extends BaseResponse {

		public DevBody Body;

		public class DevBody extends BaseResponse.DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int iot_scene_mode_state;
			public String iot_sensor_id;
			public int iot_sensor_state;
			public int iot_strobe_siren_state;
		}
	}

}
