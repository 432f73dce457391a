package com.obravia.platform.api.request;

/**
 * Unbinds the device from whichever account holds it. UserName comes from SessionBody.
 */
public class ForceUnbindDeviceRequest extends Request {

    public ForceUnbindDeviceRequest(String deviceId){
        super("ForceUnbindDeviceRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
