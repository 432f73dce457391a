/*
 * Converts a JSON list of Wi-Fi networks into DevWifiInfo entries, each holding an SSID and a
 * signal level, and stores them in devWifiInfoList.
 */
package app.device.json;

import app.device.model.DevWifiInfo;

import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.ulife.response.GetDevWifiListResponse;

import java.util.ArrayList;
import java.util.List;

public class DevWifiListParser extends GetDevWifiListResult {

	public DevWifiListParser(int totalNum, int newAdd, int sn, String msg) {
		super(totalNum, newAdd, sn, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetDevWifiListResponse response = gson.fromJson(json, GetDevWifiListResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			if (response.Body.DeviceParam == null) {
				break;
			}
			// The list is created before ssid_info is checked, so a reply that has DeviceParam but
			// no ssid_info yields an empty list rather than null.
			devWifiInfoList = new ArrayList<DevWifiInfo>();
			List<GetDevWifiListResponse.Info>  ssidList = response.Body.DeviceParam.ssid_info;
			if(ssidList != null) {
				// Entries keep the order of the reply, and duplicates are not removed.
				for(GetDevWifiListResponse.Info info : ssidList) {
					DevWifiInfo wfInfo = new DevWifiInfo();
					wfInfo.ssid = info.a_SSID;
					wfInfo.signal = info.un_signal_level;
					devWifiInfoList.add(wfInfo);
				}
			}
		} while (false);
	}
}
