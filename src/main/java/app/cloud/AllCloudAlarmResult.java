/*
 * Turns a cloud alarm reply into timeline records. response maps each CloudPlayInfo to an
 * AlarmEvent with its start, end, alarm type and picture key, and getRecords hands the records
 * out.
 */
package app.cloud;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.ArrayList;
import java.util.List;

import timeline.TimeRecord;

/**
 * Reply to getAllCloudAlarmVideoList or getCloudAlarmVideoListByTime: the cloud alarm clips of a
 * span, {"Body":{"list":[CloudPlayInfo...]}}, as timeline records.
 */
public class AllCloudAlarmResult extends PlatResult {

    public int seq;

    private List<TimeRecord> records;

    public AllCloudAlarmResult(PlatCmd cmd, int eventType, int code, String json, int seq) {
        super(cmd, eventType, code, json, seq);
        this.seq = seq;
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // records stays null when the reply lacks Body or list, and getRecords turns that into an
        // empty list.
        if (response == null || response.Body == null || response.Body.list == null) return;
        records = new ArrayList<>();
        for (CloudPlayInfo info : response.Body.list) {
            records.add(new AlarmEvent(info.getStartTime(), info.getEndTime(), info.getAlarmType(), info.getPicKey()));
        }
    }

    /**
     * Empty, never null, when the reply carried no list.
     */
    public List<TimeRecord> getRecords() {
        // A new empty list is made on each call, so adding to it changes nothing here.
        return records == null ? new ArrayList<TimeRecord>() : records;
    }

    /**
     * Gson matches the fields by name, so Body and list must keep the JSON key spelling.
     */
    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<CloudPlayInfo> list;
        }
    }
}
