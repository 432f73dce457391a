/*
 * Builds the command-1552 request whose payload holds one Hz value, taken from the hz argument.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNtscPalRequest extends UlifeDevRequest {
    public SetDevNtscPalRequest(String channel, int hz) {
        super(channel, 1552);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.Hz = hz;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Hz;
    }
}
