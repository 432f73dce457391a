/*
 * Builds the command-2312 request whose payload holds a single sensor type value, written
 * unchecked from the int argument.
 */
package com.obravia.platform.device.ulife.request;

public class PairIotStrobeSirenRequest extends UlifeDevRequest {

    public PairIotStrobeSirenRequest(String channel, int type) {
        super(channel, 2312);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.iot_sensor_type = type;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
    }
}
