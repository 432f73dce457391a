/*
 * Builds a ModifyPasswordByVerifyRequest message carrying the password-finding type, user info,
 * new password and verification code, serialized through toJSONSkip.
 */
package com.obravia.platform.api.request;

import app.platform.session.DeviceConfig;

public class ModifyPasswordByVerifyRequest extends Request {

    public ModifyPasswordByVerifyRequest(int findPasswordType, String userInfo, String newPassword, String verifyCode) {
        super("ModifyPasswordByVerifyRequest");

        Body body = new Body();
        body.FindPasswordType = findPasswordType;
        body.UserInfo = userInfo;
        body.NewPassword = newPassword;
        body.VerifyCode = verifyCode;
        this.Body = body;
    }

    @Override
    public String toJSON() {
        return this.toJSONSkip();
    }

    class Body {
        public int FindPasswordType;
        public String UserInfo;
        public String NewPassword;
        public String VerifyCode;
        /**
         * This initializer runs when the constructor creates Body, so UserType reflects
         * DeviceConfig.getType() at that moment. The constructor takes no user type.
         */
        public int UserType = DeviceConfig.getType();
    }
}
