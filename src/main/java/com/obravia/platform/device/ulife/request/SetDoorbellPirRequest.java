/*
 * Builds a request under fixed command number 4362 that carries the single value a_doorbell_pir
 * for device did.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRequest extends UlifeDevRequest {
    public SetDoorbellPirRequest(String did, int a_doorbell_pir) {
        super(did, 4362);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_pir = a_doorbell_pir;
    }

    /**
     * Keep returning Param to match the constructor's cast.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir;
    }
}
