// Stand-in for HMS Push's service (com.huawei.hms.push.HmsMessageService; HMS is served only by
// Huawei's own repository, which is not reachable here). Nothing is pushed here unless a run or a
// test starts this service with an intent: a "token" extra reports a new token, any other extras
// are a message (see RemoteMessage for the keys).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    /** Called for each message delivered to the service. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when HMS issues a new push token. */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("token")) {
                onNewToken(extras.getString("token"));
            } else {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
