/*
 * Converts a device auto-feed reply into a list of FrameBuffer plans, one per schedule entry. The
 * hour goes to pageIndex, the minute to pageSize and the weight to totalPages. The week byte is
 * split into an enabled flag and a set of Weekday values.
 */
package app.device.json;

import app.device.model.FrameBuffer;
import com.obravia.platform.device.result.GetAutoFeedPlanResult;
import com.obravia.platform.device.ulife.response.GetAutoFeedPlanResponse;
import weekday.Weekday;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoFeedPlanParser extends GetAutoFeedPlanResult{

    public AutoFeedPlanParser(int sessionId, int reCode, String errorMsg) {
        super(0, sessionId, reCode, errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetAutoFeedPlanResponse res =  gson.fromJson(json,GetAutoFeedPlanResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetAutoFeedPlanResponse.Param deviceParam = res.Body.DeviceParam;
            // An absent or empty auto_feed leaves plans untouched rather than setting it to an
            // empty list.
            if(deviceParam.auto_feed != null && deviceParam.auto_feed.size()> 0){
                plans = new ArrayList<>();
                for(GetAutoFeedPlanResponse.Info  f :deviceParam.auto_feed){
                    FrameBuffer plan = new FrameBuffer();
                    plan.pageIndex = f.hour;
                    plan.pageSize = f.minute;
                    plan.totalPages = f.weight;
                    // The top bit of week (0x80) is the enable flag, and it is kept in loaded.
                    plan.loaded = (f.week & 0b10000000) == 0b10000000;
                    // A HashSet keeps no order, so readers should not rely on the order in which
                    // the days were added.
                    plan.frames = new HashSet<>();
                    // The lower seven bits run from Sunday at bit 6 down to Monday at bit 0. For
                    // example, week = 0b10000011 (131) gives loaded true and frames holding
                    // TUESDAY and MONDAY.
                    if((f.week & 0b01000000) == 0b01000000){
                        plan.frames.add(Weekday.SUNDAY);
                    }
                    if((f.week & 0b00100000) == 0b00100000){
                        plan.frames.add(Weekday.SATURDAY);
                    }
                    if((f.week & 0b00010000) == 0b00010000){
                        plan.frames.add(Weekday.FRIDAY);
                    }
                    if((f.week & 0b00001000) == 0b00001000){
                        plan.frames.add(Weekday.THURSDAY);
                    }
                    if((f.week & 0b00000100) == 0b00000100){
                        plan.frames.add(Weekday.WEDNESDAY);
                    }
                    if((f.week & 0b00000010) == 0b00000010){
                        plan.frames.add(Weekday.TUESDAY);
                    }
                    if((f.week & 0b00000001) == 0b00000001){
                        plan.frames.add(Weekday.MONDAY);
                    }
                    plans.add(plan);
                }
            }
        }

    }
}
