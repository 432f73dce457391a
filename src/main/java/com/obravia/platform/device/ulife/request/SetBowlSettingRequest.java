/*
 * Builds the command-2072 request carrying a bowl flag and a time value.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSettingRequest extends UlifeDevRequest {

    public SetBowlSettingRequest(String channel, boolean bowl, int time) {
        super(channel, 2072);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        param.bowl_setting = bowl ? 1 : 0;
        param.time_setting = time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_setting;
        public int time_setting;
    }
}
