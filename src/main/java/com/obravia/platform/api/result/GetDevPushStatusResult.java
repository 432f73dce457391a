/*
 * Turns a push-status reply into a map from device id to whether push is on, using the shared
 * GetDevPushStatusResponse type, and exposes the map through getDevPushStatus.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetDevPushStatusResponse;

import java.util.HashMap;
import java.util.Map;

public class GetDevPushStatusResult extends PlatResult {
    private Map<String, Boolean> devPushStatus;

    public GetDevPushStatusResult(int _command, int _subCommand, String _result) {
        super(PlatCmd.getDevPushStatus, _command,_subCommand, _result);
    }

    public Map<String, Boolean> getDevPushStatus() {
        return devPushStatus;
    }

    @Override
    protected void response(String result) {
        GetDevPushStatusResponse response = gson.fromJson(result, GetDevPushStatusResponse.class);
        if (response == null) return;
        // Any nonzero ResultCode, missing Body or missing DeviceList leaves the map null rather
        // than empty.
        if (response.ResultCode != 0) return;
        if (response.Body == null) return;
        if (response.Body.DeviceList == null) return;

        devPushStatus = new HashMap<>();

        for (GetDevPushStatusResponse.DeviceList item : response.Body.DeviceList) {
            // Only a PushFlag of exactly 1 counts as enabled. If a DeviceId appears twice, the
            // later entry's flag replaces the earlier one.
            devPushStatus.put(item.DeviceId, item.PushFlag == 1);
        }
    }

}
