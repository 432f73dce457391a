/*
 * Builds command 2060 carrying temperature, humidity and WBGT settings by copying app model
 * objects into the nested Temp, Hum and Wbgt types of GetTempHumWbgtResponse. Each of the three
 * blocks is built only when its argument is non-null, so a null argument leaves the matching Param
 * field null.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;

import app.device.model.MeasureSample;
import app.device.model.TempInfo;
import app.device.model.TempReading;

public class SetTempHumWbgtRequest extends UlifeDevRequest{
    public SetTempHumWbgtRequest(String deviceId, TempInfo temp, MeasureSample hum, TempReading wgbt) {
        super(deviceId, 2060);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        if (temp != null) {
            param.temp_info = new GetTempHumWbgtResponse.Temp();
            param.temp_info.alarm_enale = temp.alarmSwitch;
            param.temp_info.temperature_type = temp.tempType;
            param.temp_info.curr_temperature_value = temp.currTemp;
            param.temp_info.max_alarm_value = temp.topAlarmValue;
            param.temp_info.min_alarm_value = temp.bottomAlarmValue;
        }
        if (hum != null) {
            param.hum_info = new GetTempHumWbgtResponse.Hum();
            // For humidity, the sample's index fills alarm_enale and its kind fills humidity_type,
            // so these two fields take values whose names differ from the temperature block's
            // alarmSwitch and tempType.
            param.hum_info.alarm_enale = hum.index;
            param.hum_info.humidity_type = hum.kind;
            param.hum_info.curr_humidity_value = hum.value;
            param.hum_info.max_alarm_value = hum.maxValue;
            param.hum_info.min_alarm_value = hum.minValue;
        }
        if (wgbt != null) {
            // Only four values are copied for WBGT, with no type field set, and the reading's id
            // goes to alarm_enale.
            param.wbgt_info = new GetTempHumWbgtResponse.Wbgt();
            param.wbgt_info.alarm_enale = wgbt.id;
            param.wbgt_info.curr_wbgt_value = wgbt.temp;
            param.wbgt_info.max_alarm_value = wgbt.high;
            param.wbgt_info.min_alarm_value = wgbt.low;
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    /**
     * Reuses the response-side nested types, so the request carries the same Temp, Hum and Wbgt
     * shapes that GetTempHumWbgtResponse defines.
     */
    class Param extends RequestDeviceParam {
        public GetTempHumWbgtResponse.Temp temp_info;
        public GetTempHumWbgtResponse.Hum hum_info;
        public GetTempHumWbgtResponse.Wbgt wbgt_info;
    }
}
