package com.obravia.platform.device.ulife.request;

public class SetDevSwitchRequest extends UlifeDevRequest {
    public SetDevSwitchRequest(String did, int device_switch) {
        super(did, 1536);

        ((Param) ((RequestBody) Body).DeviceParam).device_switch = device_switch;
    }

    /**
     * Returns Param so the constructor's cast of ((RequestBody) Body).DeviceParam succeeds; another subtype would
     * throw ClassCastException.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_switch;
    }
}
