// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId). The registry
// serves firebase-messaging only from 20.0.1 on, whose firebase-iid no longer has
// FirebaseInstanceIdService and which needs a FirebaseApp set up from Google's service config.
// Push registration is not available here: the device has no token unless a run or a test hands
// it one (setToken).
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /** the registration token */
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    /** For runs and tests: the token FCM would have issued to this device (null: none). */
    public void setToken(String token) {
        this.token = token;
    }
}
