package com.obravia.platform.device.ulife.request;

public class SetDoorbellLedRemindRequest extends UlifeDevRequest {
    public SetDoorbellLedRemindRequest(String did, int doorbell_led) {
        super(did, 4106);

        ((Param) ((RequestBody) Body).DeviceParam).doorbell_led = doorbell_led;
    }

    /**
     * Must return Param, because the constructor casts ((RequestBody) Body).DeviceParam to this type before
     * setting doorbell_led.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_led;
    }
}
