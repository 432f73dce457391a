package com.obravia.platform.device.ulife.request;

public class SetLightSwitchRequest extends UlifeDevRequest {
    public SetLightSwitchRequest(String did, int un_light_switch) {
        super(did, 1003);

        ((Param) ((RequestBody) Body).DeviceParam).un_light_switch = un_light_switch;
    }

    /**
     * The constructor casts ((RequestBody) Body).DeviceParam to Param, so this must keep returning Param.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {

        public int un_light_switch;
    }
}
