/*
 * Result tied to DevCmd.getRefreshRecordList whose constructor only forwards its arguments; its
 * handleCode and stInfo fields are not set by this class.
 */
package com.obravia.platform.device.result;

import java.util.List;

import app.device.model.NumericPair;

public class GetRefreshRecordListResult extends DevResult {
    public int handleCode;
    public List<NumericPair> stInfo;

    public GetRefreshRecordListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRefreshRecordList, pcSessionId, devId, jsonData);
    }
}
