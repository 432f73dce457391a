/*
 * Result for a DevCmd.getRecDayList reply whose parserJson override only calls the inherited
 * parsing; handleCode and size are not assigned in this class.
 */
package com.obravia.platform.device.result;

public class GetRecDayListResult extends DevResult {
    public int handleCode;
    public int size;

    public GetRecDayListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRecDayList, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        super.parserJson(jsonData);
    }
}
