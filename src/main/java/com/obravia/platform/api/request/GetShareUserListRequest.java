package com.obravia.platform.api.request;

/**
 * Lists the accounts a device is shared with.
 */
public class GetShareUserListRequest extends Request {

    public GetShareUserListRequest(String deviceId){
        super("GetShareUserListRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
