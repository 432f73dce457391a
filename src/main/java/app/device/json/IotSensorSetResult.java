package app.device.json;

import com.obravia.platform.device.result.GetIotSensorStateResult;

/**
 * Parser for the IoT sensor state reply (CMD 2310/2311). The reply carries the three states but
 * no sensor list, so iotSensorInfos is not filled here.
 */
public class IotSensorSetResult extends GetIotSensorStateResult {

    public IotSensorSetResult(int sn, int resultCode, String msg) {
        super(0, sn, resultCode, msg);
    }

    /**
     * The three states keep their earlier values unless Body and DeviceParam are both present.
     */
    @Override
    protected void parserJson(String json) {
        final GetIotSensorStateResponse res = gson.fromJson(json, GetIotSensorStateResponse.class);
        if (res != null && res.Body != null && res.Body.DeviceParam != null) {
            final GetIotSensorStateResponse.Param deviceParam = res.Body.DeviceParam;
            sceneModeState = deviceParam.iot_scene_mode_state;
            sensorState = deviceParam.iot_sensor_state;
            strobeSirenState = deviceParam.iot_strobe_siren_state;
        }
    }
}
