/*
 * Reads the device's answer to a request to cancel an update.
 */
package app.device.json;

import com.obravia.platform.device.result.CancelUpdateResult;
import com.obravia.platform.device.ulife.response.CancelUpdateResponse;

public class CancelUpdateParser extends CancelUpdateResult {
    public CancelUpdateParser(int sessionId, int resultCode, String errorMsg) {
        super(0, sessionId, resultCode, errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final CancelUpdateResponse res = gson.fromJson(json, CancelUpdateResponse.class);

        if (res != null && res.Body != null && res.Body.DeviceParam != null) {
            final CancelUpdateResponse.Param deviceParam = res.Body.DeviceParam;
            // Replaces the resultCode passed to the constructor with the device's own result, but
            // only when the reply has a DeviceParam; otherwise the constructor value stays.
            this.resultCode = deviceParam.result;
        }
    }
}
