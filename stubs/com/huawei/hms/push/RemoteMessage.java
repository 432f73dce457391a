// Stand-in for HMS Push's message (com.huawei.hms.push.RemoteMessage; HMS is served only by
// Huawei's own repository, which is not reachable here). It reads the message from the extras of
// the intent that delivered it: "collapseKey", "data" (the data payload as text), "from",
// "msgId", "msgType", "to", "sendTime", "ttl", and "notification.<field>" for the notification
// part.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getCollapseKey() {
        return extras.getString("collapseKey");
    }

    /** the data payload, "" when there is none */
    public String getData() {
        String data = extras.getString("data");
        return data == null ? "" : data;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public String getMessageId() {
        return extras.getString("msgId");
    }

    public String getMessageType() {
        return extras.getString("msgType");
    }

    public String getTo() {
        return extras.getString("to");
    }

    public long getSentTime() {
        return extras.getLong("sendTime");
    }

    public int getTtl() {
        return extras.getInt("ttl");
    }

    /**
     * The notification part, or null when the message carries none.
     */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith("notification.")) {
                return new Notification(extras);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle extras;

        Notification(Bundle extras) {
            this.extras = extras;
        }

        private String get(String field) {
            return extras.getString("notification." + field);
        }

        public String getBody() {
            return get("body");
        }

        public String getBodyLocalizationKey() {
            return get("bodyLocKey");
        }

        public String[] getBodyLocalizationArgs() {
            return extras.getStringArray("notification.bodyLocArgs");
        }

        public String getChannelId() {
            return get("channelId");
        }

        public String getClickAction() {
            return get("clickAction");
        }

        public String getColor() {
            return get("color");
        }

        public String getIcon() {
            return get("icon");
        }

        public String getSound() {
            return get("sound");
        }

        public String getTag() {
            return get("tag");
        }

        public String getTitle() {
            return get("title");
        }

        public String getTitleLocalizationKey() {
            return get("titleLocKey");
        }

        public String[] getTitleLocalizationArgs() {
            return extras.getStringArray("notification.titleLocArgs");
        }

        public String getImageUrl() {
            return get("imageUrl");
        }

        public String getLink() {
            return get("link");
        }

        public int getNotifyId() {
            return extras.getInt("notification.notifyId");
        }
    }
}
