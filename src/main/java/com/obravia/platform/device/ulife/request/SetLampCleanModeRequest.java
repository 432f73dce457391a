/*
 * Builds a lamp request under fixed command number 4872 that sends mode for device did, with type
 * passed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampCleanModeRequest extends UlifeDevRequest {
    public SetLampCleanModeRequest(int type, String did, int mode) {
        // Takes type before did, but hands them to the superclass as did, type.
        super(did, type, 4872);

        ((Param) ((RequestBody) Body).DeviceParam).mode = mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int mode;
    }
}
