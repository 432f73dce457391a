/*
 * Builds a request naming a device and a face id, with 2408 passed to the superclass. The device
 * id goes both to the superclass and into Param.
 */
package com.obravia.platform.device.ulife.request;

public class AiDeleteFaceRequest extends UlifeDevRequest {
    public AiDeleteFaceRequest(String deviceUUid, int faceId) {
        super(deviceUUid, 2408);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.DeviceId = deviceUUid;
        param.FaceId = faceId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String DeviceId;
        public int FaceId;
    }
}
