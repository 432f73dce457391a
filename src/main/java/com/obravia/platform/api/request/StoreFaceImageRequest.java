/*
 * Builds a StoreFaceImageRequest payload from face image details: device, save URL, name, sex,
 * age, relation and a store flag. Each argument is copied one to one into a Body, which is then
 * placed in the inherited Body field.
 */
package com.obravia.platform.api.request;

public class StoreFaceImageRequest extends Request{
    class Body extends SessionBody {
        public String DeviceId;
        public String SaveUrl;
        public String Name;
        public int Sex;
        public int Age;
        public String Relation;
        public int IsStore;
    }

    public StoreFaceImageRequest(String DeviceId,String SaveUrl,String Name,int Sex,int Age, String Relation,int IsStore){
        super("StoreFaceImageRequest");
        Body body = new Body();
        body.DeviceId = DeviceId;
        body.SaveUrl = SaveUrl;
        body.Name = Name;
        body.Sex = Sex;
        body.Age = Age;
        body.Relation = Relation;
        body.IsStore = IsStore;
        Body = body;
    }
}
