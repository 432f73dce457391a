/*
 * Builds command 880 with a single mode value, taken from the Mode argument and written into the
 * Param held in Body.
 */
package com.obravia.platform.device.ulife.request;

public class SetVideoModeRequest extends UlifeDevRequest{
    public SetVideoModeRequest(String deviceId, int Mode) {
        super(deviceId, 880);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.mode = Mode;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int mode;
    }
}
