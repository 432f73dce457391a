/*
 * Store event tagged addPushMsg that carries the saved message along with its result code.
 */
package app.data.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * A message was saved to the store.
 */
public class AddPushMsgEvent extends DataResult {
    private PushMessage pushMessage;

    public AddPushMsgEvent(int resultCode, PushMessage pushMessage) {
        super(PushEventType.addPushMsg, resultCode);
        this.pushMessage = pushMessage;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }
}
