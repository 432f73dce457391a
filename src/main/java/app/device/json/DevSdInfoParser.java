package app.device.json;

import app.device.model.TimeRange;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.ulife.response.GetDevSdInfoResponse;

/**
 * Parses SD card info into a TimeRange holder named sdInfo.
 */
public class DevSdInfoParser extends FormatDevSdResult{

    public DevSdInfoParser(int sessionId, int resultCode, String errorMsg) {
        super(0,sessionId,resultCode,errorMsg);
        this.resultCode = resultCode;
    }

    @Override
    protected void parserJson(String json) {
        final GetDevSdInfoResponse res = gson.fromJson(json, GetDevSdInfoResponse.class);
        // sdInfo is replaced only when DeviceParam is present.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetDevSdInfoResponse.Param deviceParam = res.Body.DeviceParam;
            TimeRange sdInfo = new TimeRange();
            this.sdInfo = sdInfo;
            final int totalSize = deviceParam.a_total_size;
            // The free size goes into start and the used size into end, where DevInfoPresenter reads
            // them. Both are copied as sent and are not checked against each other.
            sdInfo.start = deviceParam.a_free_size;
            sdInfo.end = deviceParam.a_used_size;
        }
    }
}
