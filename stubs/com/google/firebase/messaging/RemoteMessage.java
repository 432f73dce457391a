// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage;
// see FirebaseMessagingService for why it is not the registry's). It reads the message from the
// extras of the intent that delivered it, under the keys FCM uses: "from", "collapse_key",
// "google.message_id", "message_type", "google.to", "google.sent_time", "google.ttl",
// "gcm.notification.title"/"gcm.notification.body"; every other string extra is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;
    private Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public String getCollapseKey() {
        return extras.getString("collapse_key");
    }

    public String getMessageId() {
        return extras.getString("google.message_id");
    }

    public String getMessageType() {
        return extras.getString("message_type");
    }

    public String getTo() {
        return extras.getString("google.to");
    }

    public long getSentTime() {
        return extras.getLong("google.sent_time");
    }

    public int getTtl() {
        return extras.getInt("google.ttl");
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /**
     * The notification part, or null when the message carries none.
     */
    public Notification getNotification() {
        String title = extras.getString("gcm.notification.title");
        String body = extras.getString("gcm.notification.body");
        if (title == null && body == null) {
            return null;
        }
        return new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
