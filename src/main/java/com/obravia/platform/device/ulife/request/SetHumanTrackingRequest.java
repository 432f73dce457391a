/*
 * Builds a request under fixed command number 2362 that carries un_switch for device did.
 */
package com.obravia.platform.device.ulife.request;

public class SetHumanTrackingRequest extends UlifeDevRequest {

    public SetHumanTrackingRequest(int type, String did, int un_switch) {
        super(did, 2362);
        ((Param) ((RequestBody) Body).DeviceParam).un_switch = un_switch;
    }

    /**
     * Returns Param because the constructor casts DeviceParam to it before setting un_switch.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
    }
}
