/*
 * Builds a request under fixed command number 4366 carrying a_doorbell_pir_recreduration for
 * device did, stored in the body's Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRecderurationRequest extends UlifeDevRequest {
    public SetDoorbellPirRecderurationRequest(String did, int a_doorbell_pir_recreduration) {
        super(did, 4366);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_pir_recreduration = a_doorbell_pir_recreduration;
    }

    /**
     * Must return Param, since the constructor casts DeviceParam to it.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_recreduration;
    }
}
