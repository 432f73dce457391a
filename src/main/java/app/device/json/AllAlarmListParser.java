/*
 * Parses a device alarm-list reply. The reply's TagCode becomes handleCode, each record becomes a
 * NumericPair of S, E and AT, and the reply's Size is kept alongside.
 */
package app.device.json;

import app.device.model.NumericPair;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class AllAlarmListParser extends GetAllAlarmListResult{

    public AllAlarmListParser(int sessionId, int resultCode, String errorMsg) {
        super(0, sessionId, resultCode, errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final StRecordInfoResponse res = gson.fromJson(json, StRecordInfoResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final StRecordInfoResponse.Param deviceParam = res.Body.DeviceParam;
            this.handleCode = deviceParam.TagCode;
            this.stInfo = new ArrayList<>();
            // A null RecordList skips the loop, which leaves stInfo empty but not null; Size is
            // still copied after it.
            for(int i = 0; deviceParam.RecordList != null && i < deviceParam.RecordList.size(); i++){
                final NumericPair pair = new NumericPair();
                pair.first = deviceParam.RecordList.get(i).S;
                pair.second = deviceParam.RecordList.get(i).E;
                pair.tag = deviceParam.RecordList.get(i).AT;
                this.stInfo.add(pair);
            }
            // Size is taken as sent, so it need not equal stInfo.size().
            this.size = deviceParam.Size;
        }
    }
}
