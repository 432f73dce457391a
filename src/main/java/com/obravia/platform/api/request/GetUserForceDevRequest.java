/*
 * Builds a GetUserForceDevRequest message. Body declares nothing, so UserName is the SessionBody
 * field.
 */
package com.obravia.platform.api.request;

public class GetUserForceDevRequest extends Request {

    public GetUserForceDevRequest(String userName){
        super("GetUserForceDevRequest");
        Body body = new Body();
        body.UserName = userName;
        Body = body;
    }

    class Body extends SessionBody {

    }
}
