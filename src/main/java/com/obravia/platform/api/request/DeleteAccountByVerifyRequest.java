/*
 * Builds a DeleteAccountByVerifyRequest message with a verification code, an access token, a user
 * type and a device id list.
 */
package com.obravia.platform.api.request;

import java.util.List;

public class DeleteAccountByVerifyRequest extends Request {
    public DeleteAccountByVerifyRequest(String userName, String verifyCode, String accessToken, List<String> deviceIdList, int userType) {
        super("DeleteAccountByVerifyRequest");

        Body body = new Body();
        body.UserName = userName;
        body.UserType = userType;
        body.VerifyCode = verifyCode;
        body.AccessToken = accessToken;
        // The list is stored by reference, not copied, and a null list stays null.
        body.DeviceIdList = deviceIdList;
        this.Body = body;
    }

    /**
     * Body does not extend SessionBody, so it declares all its fields itself, including UserName,
     * as private fields.
     */
    class Body {
        private String UserName;
        private String VerifyCode;
        private List<String> DeviceIdList;
        private int UserType;
        private String AccessToken;
    }
}
