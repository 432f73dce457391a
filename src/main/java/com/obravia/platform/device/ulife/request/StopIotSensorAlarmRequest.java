/*
 * Builds command 2324 identifying one IoT sensor by its id string and type integer; the channel
 * stays 0 through the two-argument base constructor, and both values fill the Param from
 * getRequestDeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class StopIotSensorAlarmRequest extends UlifeDevRequest{
    public StopIotSensorAlarmRequest(String deviceId, String sensor_id, int sensor_type) {
        super(deviceId, 2324);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_id = sensor_id;
        param.iot_sensor_type = sensor_type;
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
