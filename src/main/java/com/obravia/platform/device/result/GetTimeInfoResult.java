/*
 * Wraps a device time-info reply under the fixed command DevCmd.getTimeInfo and exposes its
 * protected DevTimeInfo through getDevTimeInfo.
 */
package com.obravia.platform.device.result;

import app.device.model.DevTimeInfo;

public class GetTimeInfoResult extends DevResult {

    protected DevTimeInfo timeInfo;

    public GetTimeInfoResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getTimeInfo, userId, devId, responseStr);
    }

    public DevTimeInfo getDevTimeInfo() {
        return timeInfo;
    }
}
