/*
 * Reply shape for login: a flat body of user name, tokens, two session ids, token lifetimes,
 * keep-alive time and area id. No base body class sits behind it, so every field it carries is
 * declared here.
 */
package com.obravia.platform.api.response;

public class LoginResponse extends BaseResponse {
    public class ResponseBody {
        public String UserName;
        public String UserToken;
        public String AccessToken;
        public String SessionId;
        public String SessionIdEx;
        public String RefreshToken;
        public int EffectiveTime;
        public int RefreshTokenTime;
        public int KeepAliveTime;
        public String AreaId;
    }

    public ResponseBody Body;
}
