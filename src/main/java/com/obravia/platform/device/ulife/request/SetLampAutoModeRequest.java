/*
 * Builds a lamp request under fixed command number 4874 that sends mode for device did, with type
 * passed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampAutoModeRequest extends UlifeDevRequest {
    public SetLampAutoModeRequest(int type, String did, int mode) {
        // Takes type before did, but hands them to the superclass as did, type.
        super(did, type, 4874);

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
