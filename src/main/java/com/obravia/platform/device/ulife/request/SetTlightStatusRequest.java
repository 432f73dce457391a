/*
 * Builds command 2308 for a given channel, naming one IoT sensor by type and id and carrying the
 * state to set. The channel reaches the three-argument base constructor, which stamps it onto the
 * Param together with the command type.
 */
package com.obravia.platform.device.ulife.request;

public class SetTlightStatusRequest extends UlifeDevRequest{
    public SetTlightStatusRequest(String deviceId, int Channel, int iot_sensor_type, String iot_sensor_id, int iot_sensor_state) {
        super(deviceId, Channel, 2308);
        Param param = (Param)((RequestBody) Body).DeviceParam;
        param.iot_sensor_type = iot_sensor_type;
        param.iot_sensor_id = iot_sensor_id;
        param.iot_sensor_state = iot_sensor_state;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
        public int iot_sensor_state;
    }
}
