/*
 * Result for a DevCmd.getLightTimeInfo reply; its constructor passes a fixed error code of 0, and
 * getTimeInfo exposes a MotionDetectParam field.
 */
package com.obravia.platform.device.result;

import app.device.model.MotionDetectParam;

public class GetLightTimeInfoResult extends DevResult {
    protected MotionDetectParam timeInfo;

    public GetLightTimeInfoResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getLightTimeInfo, pcSessionId, devId, jsonData);
    }

    public MotionDetectParam getTimeInfo() {
        return timeInfo;
    }
}
