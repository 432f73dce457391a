/*
 * Builds a GetSubDevListRecordRequest for one device of a user. The user name goes into the
 * inherited SessionBody field, and DeviceId is set on Body.
 */
package com.obravia.platform.api.request;

public class GetSubDevListRecordRequest extends Request {

    public GetSubDevListRecordRequest(String userName, String deviceId){
        super("GetSubDevListRecordRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
