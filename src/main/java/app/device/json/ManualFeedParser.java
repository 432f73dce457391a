/*
 * Reads the result of a manual feed from a device reply into a ManualFeedInfo.
 */
package app.device.json;

import app.device.model.ManualFeedInfo;
import com.obravia.platform.device.result.GetManualFeedResult;
import com.obravia.platform.device.ulife.response.GetManualFeedResponse;

public class ManualFeedParser extends GetManualFeedResult{
    public ManualFeedParser(int sessionId, int resultCode, String errorMsg) {
        super(0, sessionId, resultCode, errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetManualFeedResponse res = gson.fromJson(json, GetManualFeedResponse.class);
        if (res != null && res.Body != null && res.Body.DeviceParam != null) {
            final GetManualFeedResponse.Param deviceParam = res.Body.DeviceParam;
            // A fresh ManualFeedInfo is made on each successful parse, and only its bowlStatus is
            // set from the reply; its other fields keep the defaults that class gives them.
            ManualFeedInfo manualFeedInfo = new ManualFeedInfo();
            this.manualFeedInfo = manualFeedInfo;
            manualFeedInfo.bowlStatus = deviceParam.feed_bowl_status;
        }
    }
}
