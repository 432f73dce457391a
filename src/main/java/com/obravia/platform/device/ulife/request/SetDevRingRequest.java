package com.obravia.platform.device.ulife.request;

public class SetDevRingRequest extends UlifeDevRequest {
    /**
     * Casting ((RequestBody) Body).DeviceParam to Param throws ClassCastException unless it is this class's own
     * Param.
     */
    public SetDevRingRequest(String did, int alarm_ring_no) {
        super(did, 950);
        ((Param) ((RequestBody) Body).DeviceParam).alarm_ring_no = alarm_ring_no;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_ring_no;
    }
}
