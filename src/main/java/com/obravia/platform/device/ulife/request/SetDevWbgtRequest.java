/*
 * Builds a WBGT alarm request for device did under fixed command number 2056, with the same fields
 * as the temperature request but no type field.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWbgtRequest extends UlifeDevRequest {
    public SetDevWbgtRequest(String did, int alarm_enale, double max_alarm_value, double min_alarm_value) {
        super(did, 2056);

        // Relies on getRequestDeviceParam returning Param; otherwise this cast throws
        // ClassCastException.
        Param param = (Param) ((RequestBody) Body).DeviceParam;

        param.alarm_enale = alarm_enale;
        param.max_alarm_value = max_alarm_value;
        param.min_alarm_value = min_alarm_value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
