/*
 * Builds a lamp request under fixed command number 4876 that sends speed for device did, with type
 * passed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampSpeedRequest extends UlifeDevRequest {
    public SetLampSpeedRequest(int type, String did, int speed) {
        // Takes type before did, but hands them to the superclass as did, type.
        super(did, type, 4876);

        ((Param) ((RequestBody) Body).DeviceParam).speed = speed;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int speed;
    }
}
