/*
 * Builds the UserRegisterRequest message from the registration details. It routes toJSON to
 * toJSONSkip, so the output has no AccessToken field.
 */
package com.obravia.platform.api.request;

public class RegistRequest extends Request
{
    public RegistRequest(int UserType, int RegisterWay, String UserName,
                         String Password, String PhoneNumber, String EmailAddr,
                         String AreaId, String VerifyCode, String MobileCN)
    {
        super(MsgType.UserRegisterRequest);
        Body b = new Body();
        // This replaces the UserType that SessionBody read from DeviceConfig with the caller's
        // value.
        b.UserType = UserType;
        b.RegisterWay = RegisterWay;
        b.UserName = UserName;
        b.Password = Password;
        b.PhoneNumber = PhoneNumber;
        b.EmailAddr = EmailAddr;
        b.AreaId = AreaId;
        b.VerifyCode = VerifyCode;
        b.MobileCN = MobileCN;
        Body = b;
    }

    @Override
    public String toJSON()
    {
        return toJSONSkip();
    }

    class Body extends SessionBody
    {
        public int RegisterWay;
        public String Password;
        public String PhoneNumber;
        public String EmailAddr;
        public String AreaId;
        public String VerifyCode;
        public String MobileCN;
    }
}
