/*
 * Parses a device record-list reply into three things: handleCode from TagCode, one NumericPair
 * per record holding its S, E and AT, and the reported Size. It reads the same
 * StRecordInfoResponse shape as the alarm-list parsers.
 */
package app.device.json;

import app.device.model.NumericPair;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class AllRecordListParser extends GetAllRecordListResult{

    public AllRecordListParser(int sessionId, int reCode, String errorMsg) {
        super(0, sessionId, reCode, errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final StRecordInfoResponse res = gson.fromJson(json, StRecordInfoResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final StRecordInfoResponse.Param deviceParam = res.Body.DeviceParam;
            this.handleCode = deviceParam.TagCode;
            this.stInfo = new ArrayList<>();
            // RecordList is checked for null on every pass, so a missing list gives an empty
            // stInfo instead of a null one.
            for(int i = 0; deviceParam.RecordList != null && i < deviceParam.RecordList.size(); i++){
                final NumericPair pair = new NumericPair();
                pair.first = deviceParam.RecordList.get(i).S;
                pair.second = deviceParam.RecordList.get(i).E;
                pair.tag = deviceParam.RecordList.get(i).AT;
                this.stInfo.add(pair);
            }
            // Size is copied unchanged, so it may differ from the number of records parsed.
            this.size = deviceParam.Size;
        }
    }
}
