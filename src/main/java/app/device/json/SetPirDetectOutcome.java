/*
 * Wraps a PIR-detect set result, passing result to the superclass and also assigning it to
 * resultCode.
 */
package app.device.json;

import com.obravia.platform.device.result.SetPirDetectResult;

public class SetPirDetectOutcome extends SetPirDetectResult {
	
	public SetPirDetectOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
        resultCode = result;
	}
}
