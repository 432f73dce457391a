/*
 * Reply shape for the app heartbeat, read by AppHeartResult for a session id, a CGSATime string
 * and an access token.
 */
package com.obravia.platform.api.response;

public class AppHeartResponse extends BaseResponse {
    public class ResponseBody {
        public String SessionId;
        public String CGSATime;
        public String AccessToken;
    }

    public ResponseBody Body;
}
