/*
 * Reads temperature alarm settings from a JSON reply into a new TempInfo when responseCode is 0,
 * then fills both Celsius and Fahrenheit bounds. temperature_type says which scale the reply's
 * alarm values use, and the other scale is derived through celToFah or fahToCel.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetTempResult;

import app.device.model.TempInfo;

public class TutkGetTempResult extends GetTempResult {
    public TutkGetTempResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        if (responseCode == 0) {
            Response response = gson.fromJson(jsonResult, Response.class);

            info = new TempInfo();
            info.alarmSwitch = response.alarm_enale;
            info.tempType = response.temperature_type;
            info.currTemp = response.curr_temperature_value;
            info.bottomAlarmValue = response.min_alarm_value;
            info.topAlarmValue = response.max_alarm_value;

            // Type 0 treats the values as Celsius and type 1 as Fahrenheit. Any other type leaves
            // all four bound fields unset.
            if (info.tempType == 0) {
                // The int casts truncate toward zero, so 30.9 becomes 30 and -4.5 becomes -4. Each
                // conversion runs on the unrounded double before its own cast.
                info.maxTempC = (int) info.topAlarmValue;
                info.minTempC = (int) info.bottomAlarmValue;

                info.maxTempF = (int) celToFah(info.topAlarmValue);
                info.minTempF = (int) celToFah(info.bottomAlarmValue);
            } else if (info.tempType == 1) {

                info.maxTempC = (int) fahToCel(info.topAlarmValue);
                info.minTempC = (int) fahToCel(info.bottomAlarmValue);

                info.maxTempF = (int) info.topAlarmValue;
                info.minTempF = (int) info.bottomAlarmValue;
            }
        }
    }

    class Response {
        public int alarm_enale;
        public int temperature_type;
        public double curr_temperature_value;
        public double min_alarm_value;
        public double max_alarm_value;
    }
}
