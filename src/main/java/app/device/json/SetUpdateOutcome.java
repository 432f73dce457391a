/*
 * Holds the outcome of an update request. Unlike the other Outcome classes, it takes resultCode
 * from the parsed reply's result field rather than from the constructor.
 */
package app.device.json;

import com.obravia.platform.device.result.SetUpdateResult;
import com.obravia.platform.device.ulife.response.SetUpdateResponse;

public class SetUpdateOutcome extends SetUpdateResult {
	
	public SetUpdateOutcome(int sn, int result, String msg) {
		super(0, sn, result, msg);
	}

    @Override
    protected void parserJson(String json) {
        SetUpdateResponse response = gson.fromJson(json, SetUpdateResponse.class);
        do {
            if (response == null) {
                break;
            }
            if (response.Body == null) {
                break;
            }
            SetUpdateResponse.Param param = response.Body.DeviceParam;
            if (param == null) {
                break;
            }
            // resultCode changes only when response, Body and DeviceParam are all present;
            // otherwise it keeps whatever value the superclass set.
            resultCode = param.result;
        } while (false);
    }
}
