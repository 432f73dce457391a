/*
 * Reads the oldest record time from a device reply into oldestTime, with handleCode supplied by
 * the caller.
 */
package app.device.json;

import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.ulife.response.GetRefreshOldestTimeResponse;

public class RecordListPageParser extends GetRefreshOldestTimeResult{

    public RecordListPageParser(int sessionId, int resultCode, String errorMsg, int handleCode) {
        super(0, sessionId, resultCode, errorMsg);
        // The reply carries no handle code here, so the caller's value is the only source of
        // handleCode.
        this.handleCode = handleCode;
    }

    @Override
    protected void parserJson(String json) {
        final GetRefreshOldestTimeResponse res = gson.fromJson(json, GetRefreshOldestTimeResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetRefreshOldestTimeResponse.Param deviceParam = res.Body.DeviceParam;
            this.oldestTime = deviceParam.oldest_time;

        }
    }
}
