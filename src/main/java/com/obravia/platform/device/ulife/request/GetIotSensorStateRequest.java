/*
 * Builds a 2310 request for one device channel that identifies a sensor by type and id. The
 * argument order is type then id, the reverse of the add-sensor request, so callers must match it.
 */
package com.obravia.platform.device.ulife.request;

public class GetIotSensorStateRequest extends UlifeDevRequest {
    /**
     * iot_sensor_type：传感器类型,iot_sensor_id : 传感器id
     */
    public GetIotSensorStateRequest(String devId, int channel, int iot_sensor_type, String iot_sensor_id) {
        super(devId, channel, 2310);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_type = iot_sensor_type;
        param.iot_sensor_id = iot_sensor_id;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
    }
}
