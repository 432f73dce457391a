package com.obravia.platform.api.request;

/**
 * Platform form of the device's AI GetEveryBody command (2406), with the same keys. Relation is
 * sent as given; PlatformModule URL-encodes it first.
 */
public class GetEveryBodyRequest extends Request {

    public GetEveryBodyRequest(String deviceId, String relation, int days, int startNode, int recvNum){
        super(MsgType.GetEveryBodyRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.Relation = relation;
        body.Days = days;
        body.StartNode = startNode;
        body.RecvNum = recvNum;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String Relation;
        public int Days;
        public int StartNode;
        public int RecvNum;
    }
}
