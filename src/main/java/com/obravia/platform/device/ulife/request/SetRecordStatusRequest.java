/*
 * Builds command 4407 for a channel with a list of record status integers.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class SetRecordStatusRequest extends UlifeDevRequest{
    public SetRecordStatusRequest(String deviceId, int channel, List<Integer> status) {
        super(deviceId, channel, 4407);
        Param param = (Param)((RequestBody) Body).DeviceParam;
        // Copies into a fresh list, so a null or empty status yields an empty record_status rather
        // than null, and later changes to the caller's list are not seen here.
        param.record_status = new ArrayList<>();
        if (status != null && !status.isEmpty()) {
            param.record_status.addAll(status);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public List<Integer> record_status;
    }
}
