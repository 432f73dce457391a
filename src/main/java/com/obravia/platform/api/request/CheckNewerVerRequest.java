package com.obravia.platform.api.request;

/**
 * Asks for the newest firmware of one device type; the reply echoes DeviceType, which is how
 * callers match it to their devices.
 */
public class CheckNewerVerRequest extends Request {

    public CheckNewerVerRequest(String deviceType){
        super("CheckNewerVerRequest");
        Body body = new Body();
        body.DeviceType = deviceType;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceType;
    }
}
