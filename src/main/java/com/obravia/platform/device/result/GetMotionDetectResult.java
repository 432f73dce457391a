/*
 * Result for a DevCmd.getMotionDetect reply, created with error code 0, that exposes a
 * RecordSettings object through getDetectInfo.
 */
package com.obravia.platform.device.result;

import app.device.model.RecordSettings;

public class GetMotionDetectResult extends DevResult {
    protected RecordSettings info;

    public GetMotionDetectResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getMotionDetect, pcSessionId, devId, jsonData);
    }

    public RecordSettings getDetectInfo() {
        return info;
    }
}
