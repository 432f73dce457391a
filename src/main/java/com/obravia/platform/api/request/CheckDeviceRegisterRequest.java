package com.obravia.platform.api.request;

/**
 * Asks whether the device has registered with the platform. The device id comes first, as
 * PlatformModule passes (uid, userName).
 */
public class CheckDeviceRegisterRequest extends Request {

    public CheckDeviceRegisterRequest(String deviceId, String userName){
        super("CheckDeviceRegisterRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.UserName = userName;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
