/*
 * Builds a request under fixed command number 2308 that sets the state of one IoT sensor, named by
 * iot_sensor_type and iot_sensor_id, together with iot_scene_mode_state.
 */
package com.obravia.platform.device.ulife.request;

public class SetIotSensorStateRequest extends UlifeDevRequest {
    public SetIotSensorStateRequest(String did, int type, int iot_sensor_type, String iot_sensor_id, int iot_sensor_state, int iot_scene_mode_state) {
        // Passes type to the superclass rather than storing it in Param.
        super(did, type, 2308);

        // Cast succeeds only while getRequestDeviceParam returns Param.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_type = iot_sensor_type;
        param.iot_sensor_id = iot_sensor_id;
        param.iot_sensor_state = iot_sensor_state;
        param.iot_scene_mode_state = iot_scene_mode_state;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
        public int iot_sensor_state;
        public int iot_scene_mode_state;
    }
}
