/*
 * Wraps a Wi-Fi set result, passing result to the superclass and also assigning it to resultCode.
 */
package app.device.json;

import com.obravia.platform.device.result.SetWifiInfoResult;

public class SetWifiInfoOutcome extends SetWifiInfoResult {
	
	public SetWifiInfoOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
        resultCode = result;
	}

}
