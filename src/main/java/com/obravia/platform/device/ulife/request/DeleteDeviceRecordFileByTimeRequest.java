/*
 * Sends a list of start/end time pairs, built from a flat array, with 1936 for one device channel.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteDeviceRecordFileByTimeRequest extends UlifeDevRequest {

    public DeleteDeviceRecordFileByTimeRequest(int channel, String devUUID, long[] timeDuan) {
        super(devUUID, channel, 1936);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.list = new ArrayList<>();
        // Pairs are read in order, so {10, 20, 30, 40} gives the ranges 10–20 and 30–40. The
        // integer division drops an odd trailing value, and an empty array gives an empty list.
        for (int i = 0; i < timeDuan.length / 2; i++) {
            TimeRange range = new TimeRange();
            range.start_time = timeDuan[i * 2];
            range.end_time = timeDuan[i * 2 + 1];
            param.list.add(range);
        }
    }

    class TimeRange {
        long start_time;
        long end_time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        List<TimeRange> list;
    }
}
