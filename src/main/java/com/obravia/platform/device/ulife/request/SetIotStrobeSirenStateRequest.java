package com.obravia.platform.device.ulife.request;

public class SetIotStrobeSirenStateRequest extends UlifeDevRequest {
    public SetIotStrobeSirenStateRequest(String did, int iot_strobe_siren_state) {
        super(did, 2316);

        ((Param) ((RequestBody) Body).DeviceParam).iot_strobe_siren_state = iot_strobe_siren_state;
    }

    /**
     * Must return Param, because the constructor casts ((RequestBody) Body).DeviceParam to it to set the siren
     * state.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_strobe_siren_state;
    }
}
