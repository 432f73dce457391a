/*
 * Builds a 2092 request whose Param carries only tlight_switch. The device id goes to the
 * superclass constructor without a channel.
 */
package com.obravia.platform.device.ulife.request;

public class GetTlightStatusRequest extends UlifeDevRequest {
    public GetTlightStatusRequest(String devId, int channel, int tlight_switch) {
        super(devId, 2092);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.tlight_switch = tlight_switch;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int tlight_switch;
    }
}
