package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import app.data.PlatformModule;

import app.misc.AppUtils;

import logging.Logger;

/**
 * Receives instance ID token refreshes and forwards the new token to the platform push
 * registration.
 */
public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Registers the push token with the platform.
     * @param token push token
     */
    private void saveToken(String token){
        PlatformModule.getInstance().registerPush(1, token);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Called when the instance ID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Refreshes are ignored unless AppUtils.isSpecialOverseasUser() is true, so other users
        // never register a token through this path.
        if(!AppUtils.isSpecialOverseasUser())
            return;


        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.debug("InstanceIDService", "Refreshed token: " + refreshedToken);

        saveToken(refreshedToken);
    }
}
