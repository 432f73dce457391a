/*
 * Builds the command-1540 request that carries one LED switch value, written exactly as given from
 * enable.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevLedSwitchRequest extends UlifeDevRequest {

    public SetDevLedSwitchRequest(String channel, int enable) {
        super(channel, 1540);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.device_led_switch = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_led_switch;
    }
}
