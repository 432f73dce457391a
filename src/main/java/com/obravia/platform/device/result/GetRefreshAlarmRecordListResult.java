/*
 * Result tied to DevCmd.getRefreshAlarmRecordList whose constructor only forwards its arguments to
 * the parent; handleCode and stInfo are public fields this class does not set.
 */
package com.obravia.platform.device.result;

import java.util.List;

import app.device.model.NumericPair;

public class GetRefreshAlarmRecordListResult extends DevResult {
    public int handleCode;
    public List<NumericPair> stInfo;

    public GetRefreshAlarmRecordListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRefreshAlarmRecordList, pcSessionId, devId, jsonData);
    }
}
