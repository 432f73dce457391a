/*
 * Builds a QueryDeviceNetOnlineRequest for one device, whose Body adds only DeviceId to the
 * SessionBody fields.
 */
package com.obravia.platform.api.request;

public class QueryDeviceNetOnlineRequest extends Request {

    public QueryDeviceNetOnlineRequest(String deviceId){
        super("QueryDeviceNetOnlineRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
