/*
 * Builds the command-4108 request carrying sensitivity, delay, switch and alarm ring values for a
 * channel.
 */
package com.obravia.platform.device.ulife.request;

public class SetChannelPirdetectRequest extends UlifeDevRequest {

    public SetChannelPirdetectRequest(String channel, int num, int sensitive, int delay, int enable, int ring) {
        // Unlike most requests here, num goes to the three-argument base constructor rather than
        // into the payload.
        super(channel, num, 4108);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_sensitivity = sensitive;
        param.un_delay = delay;
        param.un_switch = enable;
        param.un_alarm_ring = ring;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_sensitivity;
        public int un_delay;
        public int un_switch;
        public int un_alarm_ring;
    }
}
