/*
 * Builds a request that carries a sensor id and type for one device channel, passing the channel
 * and 2304 to the UlifeDevRequest constructor.
 */
package com.obravia.platform.device.ulife.request;

public class AddNewIotSensorRequest extends UlifeDevRequest {
    /**
     * iot_sensor_type：传感器类型
     */
    public AddNewIotSensorRequest(String devId, int channel, String iot_sensor_id, int iot_sensor_type) {
        super(devId, channel, 2304);
        // This cast holds only while getRequestDeviceParam returns a Param.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_id = iot_sensor_id;
        param.iot_sensor_type = iot_sensor_type;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String iot_sensor_id;
        public int iot_sensor_type;
    }
}
