/*
 * Builds a request under fixed command number 4356 that carries one value, a_doorbell_led, for
 * device did.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLenRequest extends UlifeDevRequest {

    public SetDoorbellLenRequest(String did, int a_doorbell_led) {
        super(did, 4356);

        // The Param type here must match what getRequestDeviceParam returns.
        Param p = (Param) ((RequestBody) Body).DeviceParam;

        p.a_doorbell_led = a_doorbell_led;

    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_led;
    }
}
