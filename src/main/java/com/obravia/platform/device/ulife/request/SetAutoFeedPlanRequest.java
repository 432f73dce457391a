/*
 * Turns a list of FrameBuffer entries into feed plan entries for the command-2068 request, one per
 * entry and in order. Each entry's pageIndex, pageSize and totalPages become hour, minute and
 * weight. Its loaded flag and weekday list are packed into one week byte.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

import weekday.Weekday;

import app.device.model.FrameBuffer;

public class SetAutoFeedPlanRequest extends UlifeDevRequest {

    public SetAutoFeedPlanRequest(String channel, List<FrameBuffer> list) {
        super(channel, 2068);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // The list is created even for null input, so a null or empty argument yields an empty
        // auto_feed list rather than null.
        param.auto_feed = new ArrayList<>();
        for (int i = 0; null != list && i < list.size(); i++) {
            FrameBuffer buffer = list.get(i);
            AutoFeed af = new AutoFeed();
            af.hour = buffer.pageIndex;
            af.minute = buffer.pageSize;
            af.weight = buffer.totalPages;
            // bit 7 from the loaded flag, bits 6..0 mark Sunday..Monday
            int week = buffer.loaded ? 0x80 : 0x00;
            // A null frames list leaves only the loaded bit. Duplicate days OR the same bit again,
            // and a null day matches no constant. Example: loaded true with MONDAY and FRIDAY
            // gives 0x80 | 0x10 | 0x01 = 0x91 (145).
            if (null != buffer.frames) {
                for (Weekday w : buffer.frames) {
                    if (Weekday.SUNDAY.equals(w)) {
                        week |= 0x40;
                    }
                    if (Weekday.SATURDAY.equals(w)) {
                        week |= 0x20;
                    }
                    if (Weekday.FRIDAY.equals(w)) {
                        week |= 0x10;
                    }
                    if (Weekday.THURSDAY.equals(w)) {
                        week |= 0x08;
                    }
                    if (Weekday.WEDNESDAY.equals(w)) {
                        week |= 0x04;
                    }
                    if (Weekday.TUESDAY.equals(w)) {
                        week |= 0x02;
                    }
                    if (Weekday.MONDAY.equals(w)) {
                        week |= 0x01;
                    }
                }
            }

            af.week = week;
            param.auto_feed.add(af);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public List<AutoFeed> auto_feed;
    }

    class AutoFeed {
        public int hour;
        public int minute;
        public int weight;
        public int week;
    }
}
