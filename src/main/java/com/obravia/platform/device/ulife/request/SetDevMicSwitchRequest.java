/*
 * Builds the command-1538 request that carries one microphone switch value, written exactly as
 * given from enable.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevMicSwitchRequest extends UlifeDevRequest {

    public SetDevMicSwitchRequest(String channel, int enable) {
        super(channel, 1538);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.device_mic_switch = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_mic_switch;
    }
}
