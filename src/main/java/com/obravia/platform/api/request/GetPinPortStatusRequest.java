/*
 * Builds a GetPinPortStatusRequest message listing the given pin port strings in array order.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

public class GetPinPortStatusRequest extends Request {
    public GetPinPortStatusRequest(String[] pinPorts){
        super("GetPinPortStatusRequest");
        Body body = new Body();
        // A null or empty array leaves PinPortList null rather than an empty list.
        if (pinPorts != null && pinPorts.length > 0) {
            body.PinPortList = new ArrayList<>();
            for (String pinPort : pinPorts){
                body.PinPortList.add(pinPort);
            }
        }
        Body = body;
    }

    class Body extends SessionBody {
        public List<String> PinPortList;
    }
}
