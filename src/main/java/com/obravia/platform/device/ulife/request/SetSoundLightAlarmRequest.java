/*
 * Builds command 2340 carrying sound and light switches and an alarm time. getRequestDeviceParam
 * supplies the Param during base construction; the constructor then casts it out of Body and sets
 * all three fields.
 */
package com.obravia.platform.device.ulife.request;

public class SetSoundLightAlarmRequest extends UlifeDevRequest{
    public SetSoundLightAlarmRequest(String deviceId, int un_sound_switch, int un_light_switch, int un_alarm_time) {
        super(deviceId, 2340);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_sound_switch = un_sound_switch;
        param.un_light_switch = un_light_switch;
        param.un_alarm_time = un_alarm_time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int un_sound_switch;
        public int un_light_switch;
        public int un_alarm_time;
    }
}
