/*
 * Builds the command-4378 request whose payload holds a single enable value for the given channel.
 */
package com.obravia.platform.device.ulife.request;

public class SetAutoUpgradeRequest extends UlifeDevRequest {
    public SetAutoUpgradeRequest(String channel, int num, int enable) {
        super(channel, 4378);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.enable = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int enable;
    }
}
