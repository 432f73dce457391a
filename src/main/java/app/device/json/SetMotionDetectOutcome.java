/*
 * Wraps a motion-detect set result, passing result to the superclass and also assigning it to
 * resultCode.
 */
package app.device.json;

import com.obravia.platform.device.result.SetMotionDetectResult;

public class SetMotionDetectOutcome extends SetMotionDetectResult {
	
	public SetMotionDetectOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
        resultCode = result;
	}

}
