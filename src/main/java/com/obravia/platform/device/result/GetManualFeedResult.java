/*
 * Result for a DevCmd.getManualFeed reply that exposes a ManualFeedInfo through its getter; its
 * parserJson override only calls the inherited parsing and maps no fields of its own.
 */
package com.obravia.platform.device.result;

import app.device.model.ManualFeedInfo;

public class GetManualFeedResult extends DevResult {

    protected ManualFeedInfo manualFeedInfo;

    public GetManualFeedResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getManualFeed, pcSessionId, devId, jsonData);
    }

    public ManualFeedInfo getManualFeedInfo() {
        return manualFeedInfo;
    }

    @Override
    protected void parserJson(String jsonData) {
        super.parserJson(jsonData);
    }
}
