/*
 * Builds the login message, sent as "LoginCGSARequest", with a user name, password, mobile code
 * and protocol type.
 */
package com.obravia.platform.api.request;

import app.platform.session.DeviceConfig;

public class LoginRequest extends Request {
    public LoginRequest(String userName, String password, String mobileCN, int protocolType) {
        super("LoginCGSARequest");

        Body body = new Body();
        // UserType comes from DeviceConfig.getType() at construction, not from the caller. A type
        // change afterwards does not alter a request that is already built.
        body.UserType = DeviceConfig.getType();
        body.UserName = userName;
        body.Password = password;
        body.MobileCN = mobileCN;
        body.ProtocolType = protocolType;
        this.Body = body;
    }

    @Override
    public String toJSON() {
        return this.toJSONSkip();
    }

    class Body {
        public int UserType;
        public String UserName;
        public String Password;
        public String MobileCN;
        public int ProtocolType;
    }
}
