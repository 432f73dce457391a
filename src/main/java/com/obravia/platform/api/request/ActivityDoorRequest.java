/*
 * Builds an ActivityDoorRequest message whose session body carries only the mac value, copied as
 * passed.
 */
package com.obravia.platform.api.request;

public class ActivityDoorRequest extends Request {

    public ActivityDoorRequest(String mac){
        super("ActivityDoorRequest");
        Body body = new Body();
        body.mac = mac;
        Body = body;
    }

    class Body extends SessionBody {
        public String mac;
    }

}
