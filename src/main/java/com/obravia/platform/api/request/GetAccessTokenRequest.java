/*
 * Builds a GetAccessTokenRequest message carrying a user name and a refresh token.
 */
package com.obravia.platform.api.request;

public class GetAccessTokenRequest extends Request {
    public GetAccessTokenRequest(String userName, String refreshToken) {
        super("GetAccessTokenRequest");

        RequestBody requestBody = new RequestBody();
        requestBody.UserName = userName;
        requestBody.RefreshToken = refreshToken;
        this.Body = requestBody;
    }

    @Override
    public String toJSON() {
        // Serializes through toJSONSkip instead of the inherited toJSON, as the login and
        // verify-code requests also do.
        return this.toJSONSkip();
    }

    class RequestBody extends SessionBody {
        public String RefreshToken;
    }
}
