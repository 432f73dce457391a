package app.data.event;

/**
 * An event of the push-message store: what was done and its result code (0 = success).
 */
public class DataResult {

    public enum PushEventType {
        addPushMsg, queryForAllPushMsg, updatePushMsg, deletePushMsg, deletePushMsgList, deleteDevicePushMsg
    }

    private PushEventType cmd;
    private int resultCode;

    public DataResult(PushEventType cmd, int resultCode) {
        this.cmd = cmd;
        this.resultCode = resultCode;
    }

    public PushEventType getCmd() {
        return cmd;
    }

    public int getResultCode() {
        return resultCode;
    }
}
