/*
 * Builds a request under fixed command number 4364 carrying a_doorbell_pir_sensitivity for device
 * did; the value is copied as given, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirSensitivityRequest extends UlifeDevRequest {
    public SetDoorbellPirSensitivityRequest(String did, int a_doorbell_pir_sensitivity) {
        super(did, 4364);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_pir_sensitivity = a_doorbell_pir_sensitivity;
    }

    /**
     * Returns the Param type the constructor casts to.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_sensitivity;
    }
}
