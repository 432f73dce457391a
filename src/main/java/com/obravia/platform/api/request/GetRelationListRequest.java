package com.obravia.platform.api.request;

/**
 * Platform form of the device's AI GetRelationList command (2404).
 */
public class GetRelationListRequest extends Request {

    public GetRelationListRequest(String deviceId){
        super(MsgType.GetRelationListRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
