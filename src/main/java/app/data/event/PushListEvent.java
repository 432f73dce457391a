/*
 * Store event tagged queryForAllPushMsg that carries the loaded message list as given, without
 * copying it.
 */
package app.data.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

/**
 * Every message of the store, as loaded.
 */
public class PushListEvent extends DataResult {
    private List<PushMessage> pushMessages;

    public PushListEvent(int resultCode, List<PushMessage> pushMessages) {
        super(PushEventType.queryForAllPushMsg, resultCode);
        this.pushMessages = pushMessages;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
