/*
 * Builds a request under fixed command number 4354 that sets only a_doorbell_volume for device
 * did, unlike the bells request, which sends volume alongside a_doorbell_bells.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellVolumeRequest extends UlifeDevRequest {
    public SetDoorbellVolumeRequest(String did, int a_doorbell_volume) {
        super(did, 4354);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_volume = a_doorbell_volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_volume;
    }
}
