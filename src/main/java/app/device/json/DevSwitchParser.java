/*
 * Reads the device on/off switch value from a JSON reply into the inherited devSwitch field.
 */
package app.device.json;

import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevSwitchResponse;

public class DevSwitchParser extends GetDevSwitchResult {
	
	public DevSwitchParser(int sn, int resultCode, String msg) {
		super(0, sn, resultCode, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevSwitchResponse response = gson.fromJson(json, GetDevSwitchResponse.class);
		// A null response, Body or DeviceParam ends parsing early and leaves devSwitch unchanged.
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetDevSwitchResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			devSwitch = param.device_switch;
		} while (false);
	}

}
