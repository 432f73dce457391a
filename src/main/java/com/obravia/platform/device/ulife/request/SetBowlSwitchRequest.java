/*
 * Builds the command-2090 request that carries one bowl switch value, sent as 1 for true and 0 for
 * false.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSwitchRequest extends UlifeDevRequest {

    public SetBowlSwitchRequest(String channel, boolean bowl) {
        super(channel, 2090);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.bowl_switch = bowl ? 1 : 0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_switch;
    }
}
