/*
 * Builds a light schedule request under fixed command number 1018 for device did, carrying on and
 * off times as separate hour and minute values plus un_wday_switch.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightTimeInfoRequest extends UlifeDevRequest {
    public SetLightTimeInfoRequest(String did, int un_on_hour, int un_on_min, int un_off_hour, int un_off_min, int un_wday_switch) {
        super(did, 1018);

        Param p = (Param) ((RequestBody) Body).DeviceParam;

        // Each argument goes to the Param field of the same name, so the order of these
        // assignments is irrelevant.
        p.un_wday_switch = un_wday_switch;
        p.un_on_hour = un_on_hour;
        p.un_on_min = un_on_min;
        p.un_off_hour = un_off_hour;
        p.un_off_min = un_off_min;

    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
        public int un_wday_switch;
    }
}
