// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.
// FirebaseMessagingService). The registry serves firebase-messaging only from 20.0.1 on, which
// needs a FirebaseApp set up from Google's service config and pulls play-services 17 beside the
// app's 16.0.1. Nothing is pushed here unless a run or a test starts this service with an intent
// whose extras are the message (see RemoteMessage for the keys).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each message delivered to the service.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
