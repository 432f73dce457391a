/*
 * Builds a request under fixed command number 4368 carrying a_doorbell_pir_recblank for device
 * did.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRecblankRequest extends UlifeDevRequest {
    public SetDoorbellPirRecblankRequest(String did, int a_doorbell_pir_recblank) {
        super(did, 4368);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_pir_recblank = a_doorbell_pir_recblank;
    }

    /**
     * Returns Param because the constructor casts DeviceParam to it; another subtype throws
     * ClassCastException.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_recblank;
    }
}
