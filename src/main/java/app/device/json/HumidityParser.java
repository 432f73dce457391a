/*
 * Reads the current humidity, its type and its alarm limits from a JSON reply into a new
 * MeasureSample stored in humInfo.
 */
package app.device.json;

import app.device.model.MeasureSample;

import com.obravia.platform.device.result.GetHumidityResult;
import com.obravia.platform.device.ulife.response.GetHumidityResponse;

public class HumidityParser extends GetHumidityResult {
	
	public HumidityParser(int tempid, int tempValue, int sn, String msg) {
		super(tempid, tempValue, sn, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetHumidityResponse response = gson.fromJson(json, GetHumidityResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetHumidityResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			// humInfo is replaced only when the full Body and DeviceParam path exists.
			humInfo = new MeasureSample();
			// alarm_enale is kept in index and humidity_type in kind; all values are copied as
			// given.
			humInfo.index = param.alarm_enale;
			humInfo.kind = param.humidity_type;
			humInfo.value = param.curr_humidity_value;
			humInfo.maxValue = param.max_alarm_value;
			humInfo.minValue = param.min_alarm_value;
		} while (false);
	}

}
