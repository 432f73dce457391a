/*
 * Builds command 2100 for the given channel with one tlight_time value, set on the Param that the
 * base constructor built and stored in Body.
 */
package com.obravia.platform.device.ulife.request;

public class SetTlightTimeRequest extends UlifeDevRequest{
    public SetTlightTimeRequest(String deviceId, int channel,  int time) {
        super(deviceId, channel, 2100);
        Param param = (Param)((RequestBody) Body).DeviceParam;
        param.tlight_time = time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int tlight_time;
    }
}
