package com.obravia.platform.device.result;

import java.util.List;

import model.EventInfo;

/**
 * No parsing here; handleCode and stInfo keep 0 and null unless set elsewhere.
 */
public class GetRefreshAlarmRecordListResult extends DevResult {
    public int handleCode;
    public List<EventInfo> stInfo;

    public GetRefreshAlarmRecordListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRefreshAlarmRecordList, pcSessionId, devId, jsonData);
    }
}
