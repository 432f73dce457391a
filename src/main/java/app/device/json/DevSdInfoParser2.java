/*
 * Copies the SD card status and its total, used and free sizes from a JSON reply into the
 * inherited fields.
 */
package app.device.json;

import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.ulife.response.GetDevSdInfoResponse;

public class DevSdInfoParser2 extends GetDevSdInfoResult {

	public DevSdInfoParser2(int sn, int what, String msg) {
		super(0, sn, what, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevSdInfoResponse response = gson.fromJson(json, GetDevSdInfoResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevSdInfoResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			// The four values are copied raw and none is recomputed from the others, so they stay
			// exactly as the device reported them.
			sdStatus = param.a_sd_status;
			totalSize = param.a_total_size;
			usedSize = param.a_used_size;
			freeSize = param.a_free_size;
		} while (false);
	}
}
