/*
 * Extracts an access token and its effective time from the reply; the user name and refresh token
 * in the body are parsed but not kept in the result.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class GetAccessTokenResult extends PlatResult{
    static class Response extends BaseResponse
    {
        public class ResponseBody
        {
            public String UserName;
            public String AccessToken;
            public String RefreshToken;
            public int EffectiveTime;
        }

        public ResponseBody Body;
    }

    public String accessToken;
    public int effectiveTime;

    public GetAccessTokenResult(int resultCode, int messageId, String json) {
        super(PlatCmd.getAccessToken, resultCode, messageId, json);
    }

    protected void response(String json)
    {
        Response response = gson.fromJson(json, Response.class);
        // Requires a zero inherited responseCode; on any other code accessToken stays null and
        // effectiveTime stays 0.
        if(responseCode == 0 && response.Body!=null)
        {
            accessToken = response.Body.AccessToken;
            effectiveTime = response.Body.EffectiveTime;
        }
    }
}
