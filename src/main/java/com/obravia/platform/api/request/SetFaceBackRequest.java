/*
 * Builds the SetFaceBackRequest message, which names a device, a face ID, its name and a BackFlag
 * integer. It also carries the session fields SessionBody copies from the client.
 */
package com.obravia.platform.api.request;

public class SetFaceBackRequest extends Request
{
    public SetFaceBackRequest(String DeviceId, int FaceId,
                              String Name, int BackFlag)
    {
        super(MsgType.SetFaceBackRequest);
        Body b = new Body();
        b.DeviceId = DeviceId;
        b.FaceId = FaceId;
        b.Name = Name;
        b.BackFlag = BackFlag;
        Body = b;
    }

    class Body extends SessionBody
    {
        public String DeviceId;
        public int FaceId;                    //人脸的ID
        public String Name;                     //所在人脸库的用户名称。
        public int BackFlag;                //是否回传设备
    }
}
