/*
 * Builds a DeleteChildrenInfoRequest message whose session body holds only a device id.
 */
package com.obravia.platform.api.request;

public class DeleteChildrenInfoRequest extends Request {

    public DeleteChildrenInfoRequest(String deviceId){
        super("DeleteChildrenInfoRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }

}
