/*
 * Builds a GetVerifyCodeRequest message from the password-finding type, user info, verify way,
 * user type, mobile code and language, all stored unchanged.
 */
package com.obravia.platform.api.request;

public class GetVerifyCodeRequest extends Request {

    public GetVerifyCodeRequest(int findPasswordType, String userInfo, int verifyWay, int userType, String mobileCN, String language) {
        super("GetVerifyCodeRequest");

        Body body = new Body();
        body.FindPasswordType = findPasswordType;
        body.UserInfo = userInfo;
        body.VerifyWay = verifyWay;
        body.UserType = userType;
        body.MobileCN = mobileCN;
        body.Language = language;
        this.Body = body;
    }

    @Override
    public String toJSON() {
        // Uses toJSONSkip. Body here does not extend SessionBody and declares every field itself.
        return this.toJSONSkip();
    }

    class Body {
        public int FindPasswordType;
        public String UserInfo;
        public int VerifyWay;
        public int UserType;
        public String MobileCN;
        public String Language;
    }
}
