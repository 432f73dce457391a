/*
 * Reads a device's sound-and-light alarm settings. parserJson decodes the reply with the inherited
 * gson into Response, follows Body to DeviceParam, and copies the three Param ints into
 * soundSwitch, lightSwitch and alarmTime. If Response, Body or DeviceParam is missing, the fields
 * keep their values, which are 0 by default.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetSoundLightAlarmResult extends DevResult {

    public int soundSwitch;
    public int lightSwitch;
    public int alarmTime;

    public GetSoundLightAlarmResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getSoundLightAlarm, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public GetSoundLightAlarmResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            /**
             * The JSON keys come in a different order from the public fields (sound, time, light).
             * parserJson matches each one by name, not by position.
             */
            public int un_sound_switch;      //声光报警参数获取
            public int un_alarm_time;
            public int un_light_switch;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            soundSwitch = rsp.Body.DeviceParam.un_sound_switch;
            lightSwitch = rsp.Body.DeviceParam.un_light_switch;
            alarmTime = rsp.Body.DeviceParam.un_alarm_time;
        }
    }
}
