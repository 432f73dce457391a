package com.obravia.platform.api.request;

/**
 * Platform form of the device's AI DeleteFace command (2408); same DeviceId and int FaceId.
 */
public class DeleteFaceRequest extends Request {

    public DeleteFaceRequest(String deviceId, int faceId){
        super(MsgType.DeleteFaceRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.FaceId = faceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int FaceId;
    }
}
