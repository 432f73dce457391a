package app.cloud;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Reply to getCloudStreamUrlList (by count or by range): the clips to play,
 * {"Body":{"list":[CloudPlayInfo...]}}. The request's type (0 seek, 1 play, 2 cut), start and end
 * (seconds; -1 for a by-count request) come back with it.
 */
public class CloudStreamUrlResult extends PlatResult {

    public int seq;

    private List<CloudPlayInfo> playInfos;
    private int requestType;
    private long startTime;
    private long endTime;

    public CloudStreamUrlResult(int eventType, int code, String json, int seq, int requestType, long startTime, long endTime) {
        super(PlatCmd.getCloudStreamUrlList, eventType, code, json, seq);
        this.seq = seq;
        this.requestType = requestType;
        this.startTime = startTime;
        this.endTime = endTime;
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

    public int getRequestType() {
        return requestType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Logs a failed reply with the request it answers.
     */
    public void handleFailure() {
        Logger.e("CloudStreamUrlResult", "getCloudStreamUrlList failed: code=" + getResponseCode()
                + " type=" + requestType + " start=" + startTime + " end=" + endTime);
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<CloudPlayInfo> list;
        }
    }
}
