/*
 * Pulls the session, area, user and token values out of a login reply. Values are read only when
 * the code passed to the constructor is zero and the reply has a Body; otherwise every field keeps
 * its default of null or 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.LoginResponse;

public class LoginResult extends PlatResult {

    /**
     * These fields are set from response, which runs inside the superclass constructor before this
     * class's field initializers; giving any of them an initializer would overwrite the parsed
     * value.
     */
    protected String sessionId;
    protected String areaId;
    public String sessionIdEx;
    public String accessToken;
    public String refreshToken;
    public int refreshTokenTime;
    public int effectiveTime;

    public String getAreaId() {
        return areaId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LoginResult(int eventType, int code, String json) {
        super(PlatCmd.login, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        LoginResponse response = null;
        response = gson.fromJson(json, LoginResponse.class);
        if (response == null) {
            return;
        }

        // responseCode already holds the constructor's code here, since PlatResult assigns it
        // before calling response.
        if (responseCode == 0) {
            if (response != null) {
                if (response.Body != null) {
                    sessionId = response.Body.SessionId;
                    areaId = response.Body.AreaId;
                    userName = response.Body.UserName;
                    token = response.Body.UserToken;
                    keepAliveTime = response.Body.KeepAliveTime;
                    sessionIdEx = response.Body.SessionIdEx;
                    accessToken = response.Body.AccessToken;
                    refreshToken = response.Body.RefreshToken;
                    effectiveTime = response.Body.EffectiveTime;
                    refreshTokenTime = response.Body.RefreshTokenTime;
                }
            }
        }
    }

    public String token;
    public int keepAliveTime;
    public String userName;
}
