package app.cloud;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.ArrayList;
import java.util.List;

import timeline.TimeRecord;

/**
 * Reply to getFaceAllCloudAlarmVideoList: the cloud clips in which one face was seen,
 * {"Body":{"list":[CloudPlayInfo...]}}, both as clips and as timeline records.
 */
public class CloudPlayListResult extends PlatResult {

    public int seq;

    private List<CloudPlayInfo> playInfos;

    public CloudPlayListResult(int eventType, int code, String json, int seq) {
        this(PlatCmd.getFaceAllCloudAlarmVideoList, eventType, code, json, seq);
    }

    /** For the other replies that carry the same list. */
    protected CloudPlayListResult(PlatCmd cmd, int eventType, int code, String json, int seq) {
        super(cmd, eventType, code, json, seq);
        this.seq = seq;
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) return;
        playInfos = response.Body.list;
    }

    /**
     * Empty, never null, when the reply carried no list.
     */
    public List<CloudPlayInfo> getPlayInfos() {
        return playInfos == null ? new ArrayList<CloudPlayInfo>() : playInfos;
    }

    public List<TimeRecord> getRecords() {
        List<TimeRecord> records = new ArrayList<>();
        for (CloudPlayInfo info : getPlayInfos()) {
            records.add(new AlarmEvent(info.getStartTime(), info.getEndTime(), info.getAlarmType(), info.getPicKey()));
        }
        return records;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<CloudPlayInfo> list;
        }
    }
}
