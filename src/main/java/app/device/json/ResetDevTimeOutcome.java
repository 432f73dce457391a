/*
 * Wraps a reset-time result, passing result to the superclass and also assigning it to resultCode.
 */
package app.device.json;

import com.obravia.platform.device.result.ResetDevTimeResult;

public class ResetDevTimeOutcome extends ResetDevTimeResult {
	
	public ResetDevTimeOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
        resultCode = result;
	}

}
