package app.cloud;

import logging.Logger;

/**
 * Reply to getCloudStreamUrlList (by count or by range): the clips to play,
 * {"Body":{"list":[CloudPlayInfo...]}}. The request's type (0 seek, 1 play, 2 cut), start and end
 * (seconds; -1 for a by-count request) come back with it.
 */
public class CloudStreamUrlResult extends CloudPlayListResult {

    private int requestType;
    private long startTime;
    private long endTime;

    public CloudStreamUrlResult(int eventType, int code, String json, int seq, int requestType, long startTime, long endTime) {
        super(PlatCmd.getCloudStreamUrlList, eventType, code, json, seq);
        this.requestType = requestType;
        this.startTime = startTime;
        this.endTime = endTime;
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
}
