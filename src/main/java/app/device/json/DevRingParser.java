/*
 * Reads which alarm ring is selected, and whether it is playing, from a JSON reply.
 */
package app.device.json;

import com.obravia.platform.device.result.GetDevRingResult;
import com.obravia.platform.device.ulife.response.GetDevRingResponse;

public class DevRingParser extends GetDevRingResult {
	
	public DevRingParser(int resultCode, int sn, String msg) {
		super(resultCode, sn, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevRingResponse response = gson.fromJson(json, GetDevRingResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevRingResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			ringSrcNo = param.alarm_ring_no;
			// Only a play flag of exactly 1 means playing; 0, 2 or any other value sets isPlaying
			// to false.
			isPlaying = param.alarm_ring_play_flag == 1 ? true : false;
		} while (false);
	}

}
