/*
 * Builds a ModifyChildrenInfoRequest message with the same device id, gender and birth-day fields
 * as AddChildrenInfoRequest, all copied unchanged into a session body.
 */
package com.obravia.platform.api.request;

public class ModifyChildrenInfoRequest extends Request {

    public ModifyChildrenInfoRequest(String deviceId, int gender, String birthDay){
        super("ModifyChildrenInfoRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.Gender = gender;
        body.BirthDay = birthDay;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int Gender;
        public String BirthDay;
    }

}
