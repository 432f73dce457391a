/*
 * Builds a GetDeviceGroupRequest message whose Body adds nothing to SessionBody and sets none of
 * its fields.
 */
package com.obravia.platform.api.request;

public class GetDeviceGroupRequest extends Request {
    public GetDeviceGroupRequest(){
        super("GetDeviceGroupRequest");
        Body body = new Body();
        Body = body;
    }

    class Body extends SessionBody {

    }
}
