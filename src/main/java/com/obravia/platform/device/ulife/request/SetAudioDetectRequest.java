/*
 * Builds the command-1007 request that carries a switch value and a sensitivity value for a
 * channel. Both are passed through exactly as given, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetAudioDetectRequest extends UlifeDevRequest {
    public SetAudioDetectRequest(String channel, int enable, int sensitive) {
        super(channel, 1007);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = enable;
        param.un_sensitivity = sensitive;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }
}
