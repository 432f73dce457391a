/*
 * Reads the current WBGT value and its alarm limits from a JSON reply into a new TempReading
 * stored in info.
 */
package app.device.json;

import app.device.model.TempReading;

import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.ulife.response.GetDevWbgtResponse;

public class DevWbgtParser extends GetDevWbgtResult {
	
	public DevWbgtParser(int tempid, int tempValue, int sn, String msg) {
		super(tempid, tempValue, sn, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevWbgtResponse response = gson.fromJson(json, GetDevWbgtResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevWbgtResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			info = new TempReading();
			// The alarm_enale value goes into id, the current reading into temp, and the maximum
			// and minimum alarm values into high and low.
			info.id = param.alarm_enale;
			info.temp = param.curr_wbgt_value;
			info.high = param.max_alarm_value;
			info.low = param.min_alarm_value;
		} while (false);
	}

}
