/*
 * Builds a humidity alarm request under fixed command number 2052 for device did, holding an
 * enable flag, humidity_type and upper and lower alarm limits.
 */
package com.obravia.platform.device.ulife.request;

public class SetHumidityRequest extends UlifeDevRequest {
    public SetHumidityRequest(String did, int alarm_enale, int humidity_type, double max_alarm_value, double min_alarm_value) {
        super(did, 2052);

        // Limits are copied as given; nothing here checks that max_alarm_value exceeds
        // min_alarm_value.
        Param p = (Param) ((RequestBody) Body).DeviceParam;
        p.alarm_enale = alarm_enale;
        p.humidity_type = humidity_type;
        p.max_alarm_value = max_alarm_value;
        p.min_alarm_value = min_alarm_value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int humidity_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
