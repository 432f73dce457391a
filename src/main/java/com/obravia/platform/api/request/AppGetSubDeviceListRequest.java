package com.obravia.platform.api.request;

/**
 * Lists the sub-devices of every device of the named user. Body declares nothing; the user name
 * goes into the inherited SessionBody field.
 */
public class AppGetSubDeviceListRequest extends Request {

    public AppGetSubDeviceListRequest(String userName){
        super("AppGetSubDeviceListRequest");
        Body body = new Body();
        body.UserName = userName;
        Body = body;
    }

    class Body extends SessionBody {

    }
}
