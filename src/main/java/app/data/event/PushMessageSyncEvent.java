package app.data.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * A stored message was updated. ignored is set by the caller that made the change and has
 * already shown it, so listeners showing the list leave it alone.
 */
public class PushMessageSyncEvent extends DataResult {
    private PushMessage pushMessage;
    private boolean ignored;

    public PushMessageSyncEvent(int resultCode, PushMessage pushMessage, boolean ignored) {
        super(PushEventType.updatePushMsg, resultCode);
        this.pushMessage = pushMessage;
        this.ignored = ignored;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public boolean isIgnored() {
        return ignored;
    }
}
