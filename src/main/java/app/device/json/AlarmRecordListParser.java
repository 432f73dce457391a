/*
 * Turns a device record-list reply into a list of NumericPair entries, one per record, each
 * holding that record's S, E and AT values. handleCode comes from the caller, not from the reply.
 */
package app.device.json;

import app.device.model.NumericPair;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class AlarmRecordListParser extends GetRefreshAlarmRecordListResult{

    public AlarmRecordListParser(int sessionId, int prevResultCode, String curCmd, int handleCode) {
        super(0, sessionId, prevResultCode, curCmd);
        // Set here because, unlike AllAlarmListParser, this parser never reads a TagCode from the
        // reply.
        this.handleCode = handleCode;
    }


    @Override
    protected void parserJson(String json) {
        final StRecordInfoResponse res = gson.fromJson(json, StRecordInfoResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final StRecordInfoResponse.Param deviceParam = res.Body.DeviceParam;
            stInfo = new ArrayList<>();
            // The null check sits in the loop condition, so a missing RecordList gives an empty
            // stInfo rather than a null one.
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
