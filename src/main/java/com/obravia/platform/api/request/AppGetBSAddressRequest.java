/*
 * Builds a request carrying a user name, a password and an array of server type codes, sent under
 * one of two message names.
 */
package com.obravia.platform.api.request;

import app.platform.session.ServerManager;

public class AppGetBSAddressRequest extends Request {
    /**
     * 构造函数
     * @param userName 用户名
     * @param password 密码
     */
    public AppGetBSAddressRequest(String userName, String password, int[] serverType) {
        // ServerManager.mode is read once, at construction. Mode 1 gives "AppGetBSAddressRequest"
        // and any other value, such as 0 or 2, gives "AppGetBSAddressExRequest".
        super( (ServerManager.mode == 1 ? "AppGetBSAddressRequest" : "AppGetBSAddressExRequest")  );

        Body body = new Body();
        body.UserName = userName;
        body.Password = password;
        // The caller's array is stored, not copied, so later changes to it show in this body.
        body.ServerType = serverType;

        this.Body = body;
    }

    @Override
    public String toJSON() {
        return this.toJSONSkip();
    }

    public class Body {
        public String UserName;
        public String Password;
        public int[] ServerType;
    }
}
