/*
 * Reads humidity, temperature and WBGT readings from one device reply into three separate objects.
 * Each section is parsed only when its sub-object is present, so a reply may fill any of humInfo,
 * tempInfo and wbgtInfo while the rest keep their earlier values. For temperature it also works
 * out Celsius and Fahrenheit alarm limits from whichever unit the device reports.
 */
package app.device.json;

import app.device.model.MeasureSample;
import app.device.model.TempInfo;
import app.device.model.TempReading;
import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;

public class TempHumWbgtParser extends GetTempHumWbgtResult{

    public TempHumWbgtParser(int sessionId, int resultCode, String errorMsg) {
        super(0,sessionId,resultCode,errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final GetTempHumWbgtResponse res =  gson.fromJson(json,GetTempHumWbgtResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetTempHumWbgtResponse.Param deviceParam = res.Body.DeviceParam;
            if(deviceParam.hum_info != null){
                MeasureSample info = new MeasureSample();
                this.humInfo = info;
                // alarm_enale goes to index and humidity_type to kind; the current, max and min
                // values go to value, maxValue and minValue.
                info.index = deviceParam.hum_info.alarm_enale;
                info.kind = deviceParam.hum_info.humidity_type;
                info.value = deviceParam.hum_info.curr_humidity_value;
                info.maxValue = deviceParam.hum_info.max_alarm_value;
                info.minValue = deviceParam.hum_info.min_alarm_value;
            }

            if(deviceParam.temp_info != null){
                TempInfo temp = new TempInfo();
                // temp and this.tempInfo are the same object, so the lines below that write
                // through either name fill one TempInfo.
                this.tempInfo = temp;
                temp.alarmSwitch = deviceParam.temp_info.alarm_enale;
                temp.tempType = deviceParam.temp_info.temperature_type;
                temp.currTemp = deviceParam.temp_info.curr_temperature_value;
                temp.topAlarmValue = deviceParam.temp_info.max_alarm_value;
                temp.bottomAlarmValue = deviceParam.temp_info.min_alarm_value;
                // Type 0 means the limits arrive in Celsius, and Fahrenheit is worked out with
                // celToFah. Type 1 is the reverse, using fahToCel. Any other type leaves all four
                // limit fields unset.
                if(temp.tempType==0){
                    // The (int) cast drops any fraction toward zero, so a limit of 30.7 would be
                    // stored as 30.
                    temp.maxTempC = (int)temp.topAlarmValue;   //摄氏度
                    temp.minTempC = (int)temp.bottomAlarmValue;
                    temp.maxTempF = (int)celToFah(temp.topAlarmValue);   //华氏度
                    temp.minTempF = (int)celToFah(tempInfo.bottomAlarmValue);

                }else if(temp.tempType==1){
                    temp.maxTempC = (int)fahToCel(temp.topAlarmValue);   //摄氏度
                    tempInfo.minTempC = (int)fahToCel(tempInfo.bottomAlarmValue);
                    tempInfo.maxTempF = (int)tempInfo.topAlarmValue;   //华氏度
                    tempInfo.minTempF = (int)tempInfo.bottomAlarmValue;
                }
            }

            if(deviceParam.wbgt_info != null){
                TempReading temp = new TempReading();
                this.wbgtInfo = temp;
                // The WBGT section maps alarm_enale to id and the current, max and min values to
                // temp, high and low, with no unit conversion.
                temp.id = deviceParam.wbgt_info.alarm_enale;
                temp.temp = deviceParam.wbgt_info.curr_wbgt_value;
                temp.high = deviceParam.wbgt_info.max_alarm_value;
                temp.low = deviceParam.wbgt_info.min_alarm_value;
            }
        }
    }
}
