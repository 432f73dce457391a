/*
 * Builds a 2402 request describing one face for a device: a SaveUrl, name, relation, age, sex,
 * FaceIdOut and an IsStore flag, all copied into Param unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class AiStoreFaceImageRequest extends UlifeDevRequest {
    public AiStoreFaceImageRequest(String devId, String SaveUrl, String Name, String Relation, int Age, int FaceIdOut, int Sex, int IsStore) {
        super(devId, 2402);
        // Param must match the type getRequestDeviceParam returns, or this cast throws
        // ClassCastException.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.DeviceId = devId;
        param.SaveUrl = SaveUrl;
        param.Name = Name;
        param.Relation = Relation;
        param.Age = Age;
        param.FaceIdOut = FaceIdOut;
        param.Sex = Sex;
        param.IsStore = IsStore;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String DeviceId;
        public String SaveUrl;
        public String Name;
        public String Relation;
        public int Age;
        public int FaceIdOut;
        public int Sex;
        public int IsStore;
    }
}
