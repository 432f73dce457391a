/*
 * Builds the command-1542 request carrying an auto value and a day/night value. The num argument
 * goes to the three-argument base constructor, not into the payload.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNightSwitchRequest extends UlifeDevRequest {

    public SetDevNightSwitchRequest(String channel, int num, int auto, int night) {
        super(channel, num, 1542);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_auto = auto;
        param.un_day_night = night;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_auto;
        public int un_day_night;
    }
}
