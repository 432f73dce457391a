package com.obravia.platform.api.request;

/**
 * Unbinds a device from the named user. DeviceOwner is sent as an int, as in
 * BindSmartDeviceRequest.
 */
public class UnbindSmartDeviceRequest extends Request {

    public UnbindSmartDeviceRequest(String userName, String deviceId, boolean deviceOwner){
        super("UnbindSmartDeviceRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        // true is encoded as 1 and false as 0.
        body.DeviceOwner = deviceOwner ? 1 : 0;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int DeviceOwner;
    }
}
