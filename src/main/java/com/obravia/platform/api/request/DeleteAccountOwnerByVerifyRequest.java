/*
 * Builds a message under the same DeleteAccountByVerifyRequest name as the sibling class. The
 * difference is that its device list holds DeviceInfo objects instead of id strings.
 */
package com.obravia.platform.api.request;

import app.model.DeviceInfo;

import java.util.List;

public class DeleteAccountOwnerByVerifyRequest extends Request {
    public DeleteAccountOwnerByVerifyRequest(String userName, String verifyCode, String accessToken,
                                             List<DeviceInfo> deviceIdList, int userType) {
        super("DeleteAccountByVerifyRequest");

        Body body = new Body();
        body.UserName = userName;
        body.UserType = userType;
        body.VerifyCode = verifyCode;
        body.AccessToken = accessToken;
        // The DeviceInfo list is stored by reference, so later changes the caller makes to it show
        // in this body.
        body.DeviceIdList = deviceIdList;
        this.Body = body;
    }

    class Body {
        private String UserName;
        private String VerifyCode;
        private List<DeviceInfo> DeviceIdList;
        private int UserType;
        private String AccessToken;
    }
}
