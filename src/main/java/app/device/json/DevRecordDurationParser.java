/*
 * Copies the recording duration from a JSON reply into the inherited duration field.
 */
package app.device.json;

import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.obravia.platform.device.ulife.response.GetDevRecordDurationResponse;

public class DevRecordDurationParser extends GetDevRecordDurationResult {
	
	public DevRecordDurationParser(int resultCode, int sn, String msg) {
		super(resultCode, sn, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevRecordDurationResponse response = gson.fromJson(json, GetDevRecordDurationResponse.class);
		// Each null level breaks out of the loop, so duration keeps its previous value when the
		// reply is incomplete.
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevRecordDurationResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			duration = param.un_duration;
		} while (false);
	}

}
