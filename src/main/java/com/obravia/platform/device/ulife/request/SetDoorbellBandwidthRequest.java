package com.obravia.platform.device.ulife.request;

public class SetDoorbellBandwidthRequest extends UlifeDevRequest {
    public SetDoorbellBandwidthRequest(String did, int a_doorbell_bandwidth) {
        super(did, 4370);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_bandwidth = a_doorbell_bandwidth;
    }

    /**
     * Supplies the Param that the constructor casts ((RequestBody) Body).DeviceParam to; changing the return type
     * breaks that cast.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_bandwidth;
    }
}
