package com.obravia.platform.api.request;

/**
 * The wire message type is QueryDeviceBindRequest; the reply becomes CheckDevcieBindStatusResult.
 */
public class CheckDevcieBindStatusRequest extends Request {

    public CheckDevcieBindStatusRequest(String userName, String deviceId){
        super("QueryDeviceBindRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
