/*
 * Passes each message this Handler receives to a listener it holds only weakly; once the listener
 * has been collected, messages are dropped.
 */
package com.zaldefen.media.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    /**
     * A pending message therefore never keeps the listener alive.
     */
    private final WeakReference<MessageListener> listenerRef;

    public MessageHandler(MessageListener listener) {
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = listenerRef.get();
        if (l != null) {
            l.handleMessage(msg);
        }
    }

}
