// Stand-in for Firebase's old token-refresh service (com.google.firebase.iid.
// FirebaseInstanceIdService, removed from every firebase-iid version the registry serves). No
// token is ever issued here, so no refresh is ever reported.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token changes; subclasses read the new one from FirebaseInstanceId.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
