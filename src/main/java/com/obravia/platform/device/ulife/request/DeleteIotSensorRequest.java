/*
 * Builds a 2306 request for one device channel whose only parameter is iot_sensor_id.
 * getRequestDeviceParam and the cast in the constructor must agree on Param.
 */
package com.obravia.platform.device.ulife.request;

public class DeleteIotSensorRequest extends UlifeDevRequest {
    public DeleteIotSensorRequest(String devId, int channel, String iot_sensor_id) {
        super(devId, channel, 2306);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_id = iot_sensor_id;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String iot_sensor_id;
    }
}
