/*
 * Builds a 2400 request that sends a face id, a name and an integer BackFlag for a device. The
 * values are stored as given, with no range checks.
 */
package com.obravia.platform.device.ulife.request;

public class AiSetFaceBackRequest extends UlifeDevRequest {
    public AiSetFaceBackRequest(String devId, int FaceId, String Name, int BackFlag) {
        super(devId, 2400);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.DeviceId = devId;
        param.FaceId = FaceId;
        param.Name = Name;
        param.BackFlag = BackFlag;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String DeviceId;
        public int FaceId;
        public String Name;
        public int BackFlag;
    }
}
