package app.device.json;

import com.obravia.platform.device.result.GetIotSensorStateResult;

import java.util.ArrayList;
import java.util.List;

import app.device.model.FirmwareInfo;

/**
 * Parser for the IoT sensor state reply (CMD 2310/2311). Asked for one sensor, the reply carries
 * its three states; asked with no sensor id, it lists every sensor of the device
 * (iot_sensor_list), which goes into iotSensorInfos as the sensor screens read it: version = id,
 * fileSize = type, offset = state, checksum = scene mode state.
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
        final SensorListResponse list = gson.fromJson(json, SensorListResponse.class);
        if (list != null && list.Body != null && list.Body.DeviceParam != null && list.Body.DeviceParam.iot_sensor_list != null) {
            iotSensorInfos = new ArrayList<>();
            for (SensorListResponse.Sensor sensor : list.Body.DeviceParam.iot_sensor_list) {
                FirmwareInfo info = new FirmwareInfo();
                info.version = sensor.iot_sensor_id;
                info.fileSize = sensor.iot_sensor_type;
                info.offset = sensor.iot_sensor_state;
                info.checksum = sensor.iot_scene_mode_state;
                iotSensorInfos.add(info);
            }
        }
    }

    static class SensorListResponse {
        Body Body;

        static class Body {
            Param DeviceParam;
        }

        static class Param {
            List<Sensor> iot_sensor_list;
        }

        static class Sensor {
            String iot_sensor_id;
            int iot_sensor_type;
            int iot_sensor_state;
            int iot_scene_mode_state;
        }
    }
}
