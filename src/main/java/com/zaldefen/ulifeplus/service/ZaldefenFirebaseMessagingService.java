/*
 * Receives push messages through Firebase Cloud Messaging, logs their metadata, and turns a data
 * payload into a DevAlarmInfo that is sent as an explicit broadcast to UlifePushMsgBroadReceiver
 * in this app. The payload's "Body" entry must be a JSON object whose "Type" string names a nested
 * object holding the alarm fields. Messages with no data, an empty body or malformed JSON end
 * without a broadcast.
 */
package com.zaldefen.ulifeplus.service;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import config.AppConstants;

import app.device.model.DevAlarmInfo;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called every time a message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug("AcmeMessagingService", "From: " + remoteMessage.getFrom() );
        Logger.debug("AcmeMessagingService", "getCollapseKey: " + remoteMessage.getCollapseKey() );
        Logger.debug("AcmeMessagingService", "getMessageId: " + remoteMessage.getMessageId());
        Logger.debug("AcmeMessagingService", "getMessageType: " + remoteMessage.getMessageType());
        Logger.debug("AcmeMessagingService", "getTo: " + remoteMessage.getTo());
        Logger.debug("AcmeMessagingService", "getNotification: " + remoteMessage.getNotification());
        Logger.debug("AcmeMessagingService", "getSentTime: " + remoteMessage.getSentTime());
        Logger.debug("AcmeMessagingService", "getTtl: " + remoteMessage.getTtl());


        //Check if the message contains data
        if(remoteMessage.getData().size() > 0){
            Logger.debug("AcmeMessagingService", "Message data = "+ remoteMessage.getData());

            String bodyData = remoteMessage.getData().get("Body");

            if(TextUtils.isEmpty(bodyData))
                return;

            //Body filter
            try {
                JSONObject bodyObj = new JSONObject(bodyData);
                String type = bodyObj.getString("Type");
                // Example: Body {"Type":"Alarm","Alarm":{"devid":"D1","type":5}} yields deviceId
                // D1, alarmType 5 and flag 0, and leaves picUrl and time unset. A missing "Type"
                // key or a missing nested object throws JSONException, which skips the broadcast.
                JSONObject typeObj = bodyObj.getJSONObject(type);

                Intent intent = new Intent("com.zaldefen.pushmsg.action");
                DevAlarmInfo pushMsg = new DevAlarmInfo();

                if (typeObj.has("devid")) {
                    pushMsg.deviceId = typeObj.getString("devid");
                }
                if (typeObj.has("type")) {
                    // getInt also accepts a numeric string; a non-numeric value throws and drops
                    // the whole message.
                    pushMsg.alarmType = typeObj.getInt("type");
                }
                if (typeObj.has("msg")) {
                    pushMsg.picUrl = typeObj.getString("msg");
                }
                if (typeObj.has("time")) {
                    pushMsg.time = typeObj.getString("time");
                }
                if(typeObj.has("channel")){
                    pushMsg.flag = typeObj.getInt("channel");
                }else {
                    pushMsg.flag = 0;
                }
                // An FCM message is kept where the platform link's own copy (PUSH_TYPE) is dropped.
                pushMsg.pushType = AppConstants.PUSH_TYPE_OTHER;

                intent.putExtra("EXTRA_PUSH_MSG", pushMsg);

                String applicationId = getPackageName();
                // Naming the receiver class makes the broadcast explicit. That lets a
                // manifest-registered receiver get it on Android versions that restrict implicit
                // broadcasts, and keeps it from going to other apps.
                ComponentName cn = new ComponentName(applicationId, "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver");
                intent.setComponent(cn);
                sendBroadcast(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
