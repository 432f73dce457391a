package com.obravia.platform.api.request;

/**
 * The wire message type is GetUserDeviceListRequest. Body declares nothing; the user name goes
 * into the inherited SessionBody field.
 */
public class GetDeviceListRequest extends Request {

    public GetDeviceListRequest(String userName){
        super("GetUserDeviceListRequest");
        Body body = new Body();
        body.UserName = userName;
        Body = body;
    }

    class Body extends SessionBody {

    }
}
