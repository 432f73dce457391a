package com.obravia.platform.device.ulife.request;

public class SetDoorbellRingRemindRequest extends UlifeDevRequest {
    public SetDoorbellRingRemindRequest(String did, int doorbell_ring) {
        super(did, 4104);

        ((Param) ((RequestBody) Body).DeviceParam).doorbell_ring = doorbell_ring;
    }

    /**
     * Must stay in step with the constructor, which casts ((RequestBody) Body).DeviceParam to this Param.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_ring;
    }
}
