/*
 * Receives Huawei push callbacks. onMessageReceived only writes the message and its notification
 * fields to the debug log; it shows no notification and stores nothing. onNewToken hands a fresh
 * token to the rest of the app as a broadcast with action "PUSH_TOKEN_ACTION", carrying the token
 * under the extra "PUSH_TOKEN_HUAWEI". A receiver in the app registered for that action can pick
 * it up without depending on this service.
 */
package com.zaldefen.ulifeplus.huawer;

import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import logging.Logger;

public class HuawerHmsMessageService extends HmsMessageService {
    private static final String TAG = "HuawerHmsMessageService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug(TAG, "onMessageReceived");

        Logger.debug(TAG, "getCollapseKey=" + remoteMessage.getCollapseKey());
        Logger.debug(TAG, "getData=" + remoteMessage.getData());
        Logger.debug(TAG, "getFrom=" + remoteMessage.getFrom());
        Logger.debug(TAG, "getMessageId=" + remoteMessage.getMessageId());
        Logger.debug(TAG, "getMessageType=" + remoteMessage.getMessageType());
        Logger.debug(TAG, "getTo=" + remoteMessage.getTo());
        Logger.debug(TAG, "getNotification=" + remoteMessage.getNotification());
        Logger.debug(TAG, "getSentTime=" + remoteMessage.getSentTime());
        Logger.debug(TAG, "getTtl=" + remoteMessage.getTtl());


        // getData returns the payload as a string. An empty payload is skipped here, although the
        // full value was already logged above.
        if (remoteMessage.getData().length() > 0) {
            Logger.debug(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Data-only messages carry no notification, so this guard keeps the getters below from
        // being called on null.
        if (remoteMessage.getNotification() != null) {
            Logger.debug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Logger.debug(TAG, "Message Notification getBodyLocalizationKey: "
                    + remoteMessage.getNotification().getBodyLocalizationKey());
            Logger.debug(TAG, "Message Notification getChannelId: " + remoteMessage.getNotification().getChannelId());
            Logger.debug(TAG, "Message Notification getClickAction: "
                    + remoteMessage.getNotification().getClickAction());
            Logger.debug(TAG, "Message Notification getColor: " + remoteMessage.getNotification().getColor());
            Logger.debug(TAG, "Message Notification getIcon: " + remoteMessage.getNotification().getIcon());
            Logger.debug(TAG, "Message Notification getSound: " + remoteMessage.getNotification().getSound());
            Logger.debug(TAG, "Message Notification getTag: " + remoteMessage.getNotification().getTag());
            Logger.debug(TAG, "Message Notification getTitle: " + remoteMessage.getNotification().getTitle());
            Logger.debug(TAG, "Message Notification getTitleLocalizationKey: "
                    + remoteMessage.getNotification().getTitleLocalizationKey());
            Logger.debug(TAG, "Message Notification getBodyLocalizationArgs: "
                    + remoteMessage.getNotification().getBodyLocalizationArgs());
            Logger.debug(TAG, "Message Notification getImageUrl: " + remoteMessage.getNotification().getImageUrl());
            Logger.debug(TAG, "Message Notification getLink: " + remoteMessage.getNotification().getLink());
            Logger.debug(TAG, "Message Notification getNotifyId: " + remoteMessage.getNotification().getNotifyId());
            Logger.debug(TAG, "Message Notification getTitleLocalizationArgs: "
                    + remoteMessage.getNotification().getTitleLocalizationArgs());
        }

    }

    @Override
    public void onNewToken(String token) {
        Logger.debug(TAG, "onNewToken=" + token);

        // setPackage limits delivery to this app's own package, so receivers in other installed
        // apps do not get the token.
        Intent intent = new Intent();
        intent.setAction("PUSH_TOKEN_ACTION");
        intent.setPackage(getPackageName());
        intent.putExtra("PUSH_TOKEN_HUAWEI", token);
        sendBroadcast(intent);
    }
}
