/*
 * Builds a request under fixed command number 4360 that sets a_doorbell_lowpower for device did
 * through the body's Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLowPowerRequest extends UlifeDevRequest {
    public SetDoorbellLowPowerRequest(String did, int a_doorbell_lowpower) {
        super(did, 4360);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_lowpower = a_doorbell_lowpower;
    }

    /**
     * Must return Param, or the constructor's cast throws ClassCastException.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_lowpower;
    }
}
