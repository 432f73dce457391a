/*
 * Holds what the heartbeat reply returns (session id, CGSATime and access token), read from an
 * AppHeartResponse and exposed through getters.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AppHeartResponse;

public class AppHeartResult extends PlatResult{
    protected String sessionId;
    protected String CGSATime;
    protected String accessToken;

    public AppHeartResult(int resultCode, int requestId, String content) {
        super(PlatCmd.appHeart,resultCode, requestId, content);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCGSATime() {
        return CGSATime;
    }

    public String getSessionID() {
        return sessionId;
    }

    protected void response(String json) {
        AppHeartResponse obj = gson.fromJson(json, AppHeartResponse.class);
        // No result code is checked, so any Body present is copied; without a Body all three
        // fields stay null.
        if(obj.Body!=null){
            sessionId = obj.Body.SessionId;
            CGSATime = obj.Body.CGSATime;
            accessToken = obj.Body.AccessToken;
        }
    }
}
