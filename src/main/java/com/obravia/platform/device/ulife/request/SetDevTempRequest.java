/*
 * Builds a temperature alarm request for device did under fixed command number 999, copying the
 * enable flag, temperature type and both alarm limits into the body's Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevTempRequest extends UlifeDevRequest {

    public SetDevTempRequest(String did, int alarm_enale, int temperature_type, double max_alarm_value, double min_alarm_value) {
        super(did, 999);

        // Works only because getRequestDeviceParam returns this Param; any other subtype makes
        // this cast throw ClassCastException.
        Param param = (Param) ((RequestBody) Body).DeviceParam;

        param.alarm_enale = alarm_enale;
        param.temperature_type = temperature_type;
        param.max_alarm_value = max_alarm_value;
        param.min_alarm_value = min_alarm_value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int temperature_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
