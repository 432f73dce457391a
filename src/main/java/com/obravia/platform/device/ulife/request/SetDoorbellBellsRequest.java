/*
 * Builds a request with fixed command number 4352 that sets a_doorbell_bells and a_doorbell_volume
 * together for device did in one Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellBellsRequest extends UlifeDevRequest {

    public SetDoorbellBellsRequest(String did, int a_doorbell_bells, int a_doorbell_volume) {
        super(did, 4352);

        // The cast holds because getRequestDeviceParam returns Param.
        Param param = (Param) ((RequestBody) Body).DeviceParam;

        param.a_doorbell_bells = a_doorbell_bells;
        param.a_doorbell_volume = a_doorbell_volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_bells;
        public int a_doorbell_volume;
    }
}
