/*
 * Parses a refreshed record list from a device reply into NumericPair entries, each holding one
 * record's S, E and AT. The caller's handleCode is kept.
 */
package app.device.json;

import app.device.model.NumericPair;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class RefreshRecordListParser extends GetRefreshRecordListResult {

    public RefreshRecordListParser(int sessionId, int pageNo, String errorMsg,  int handleCode) {
        // pageNo is passed in the position where the sibling parsers pass a result code.
        super(0, sessionId, pageNo, errorMsg);
        this.handleCode = handleCode;
    }

    @Override
    protected void parserJson(String json) {
        final StRecordInfoResponse res = gson.fromJson(json, StRecordInfoResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final StRecordInfoResponse.Param deviceParam = res.Body.DeviceParam;
            this.stInfo = new ArrayList<>();
            // A null RecordList ends the loop at once, which gives an empty, non-null stInfo.
            for(int i = 0; deviceParam.RecordList != null && i < deviceParam.RecordList.size(); i++){
                final NumericPair pair = new NumericPair();
                pair.first = deviceParam.RecordList.get(i).S;
                pair.second = deviceParam.RecordList.get(i).E;
                pair.tag = deviceParam.RecordList.get(i).AT;
                this.stInfo.add(pair);
            }

        }
    }
}
