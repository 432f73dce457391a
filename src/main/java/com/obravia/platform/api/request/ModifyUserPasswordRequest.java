package com.obravia.platform.api.request;

/**
 * Both passwords are sent as given; PlatformClient encrypts them first when asked to.
 */
public class ModifyUserPasswordRequest extends Request {

    public ModifyUserPasswordRequest(String userName, String oldPassword, String newPassword){
        super("ModifyUserPasswordRequest");
        Body body = new Body();
        body.UserName = userName;
        body.OldPassword = oldPassword;
        body.NewPassword = newPassword;
        Body = body;
    }

    class Body extends SessionBody {
        public String OldPassword;
        public String NewPassword;
    }
}
