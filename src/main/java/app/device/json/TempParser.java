/*
 * Reads a temperature reading and its alarm limits from a device reply into a TempInfo. It then
 * fills both the Celsius and the Fahrenheit limits from the unit the device reports.
 */
package app.device.json;

import app.device.model.TempInfo;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.ulife.response.GetTempResponse;

public class TempParser extends GetTempResult{

    public TempParser(int sessionId, int resultCode, String errorMsg) {
        super(0,sessionId,resultCode,errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetTempResponse res =  gson.fromJson(json,GetTempResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetTempResponse.Param deviceParam = res.Body.DeviceParam;
            TempInfo info = new TempInfo();
            this.info = info;
            info.alarmSwitch = deviceParam.alarm_enale;
            info.tempType = deviceParam.temperature_type;
            info.currTemp = deviceParam.curr_temperature_value;
            info.bottomAlarmValue = deviceParam.min_alarm_value;
            info.topAlarmValue = deviceParam.max_alarm_value;
            // tempType 0 takes the limits as Celsius and converts them to Fahrenheit with
            // celToFah. tempType 1 takes them as Fahrenheit and converts them with fahToCel. Any
            // other value leaves the four limit fields unset.
            if(info.tempType==0){
                // Casting to int drops any fraction toward zero; for example, a top limit of -2.5
                // would become -2.
                info.maxTempC = (int)info.topAlarmValue;   //摄氏度
                info.minTempC = (int)info.bottomAlarmValue;
                info.maxTempF = (int)celToFah(info.topAlarmValue);   //华氏度
                info.minTempF = (int)celToFah(info.bottomAlarmValue);
            }else if(info.tempType==1){
                info.maxTempC = (int)fahToCel(info.topAlarmValue);   //摄氏度
                info.minTempC = (int)fahToCel(info.bottomAlarmValue);
                info.maxTempF = (int)info.topAlarmValue;   //华氏度
                info.minTempF = (int)info.bottomAlarmValue;
            }

        }
    }
}
