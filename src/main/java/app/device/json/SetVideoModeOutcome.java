/*
 * Wraps a video-mode set result, passing result to the superclass and also assigning it to
 * resultCode.
 */
package app.device.json;

import com.obravia.platform.device.result.SetVideoModeResult;

public class SetVideoModeOutcome extends SetVideoModeResult {
	
	public SetVideoModeOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
        resultCode = result;
	}

}
