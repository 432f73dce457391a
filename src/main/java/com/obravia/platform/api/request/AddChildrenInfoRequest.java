/*
 * Builds an AddChildrenInfoRequest message carrying a device id, a gender code and a birth-day
 * string, stored as passed with no validation or date formatting.
 */
package com.obravia.platform.api.request;

public class AddChildrenInfoRequest extends Request {

    public AddChildrenInfoRequest(String deviceId, int gender, String birthDay){
        super("AddChildrenInfoRequest");
        Body body = new Body();
        body.BirthDay = birthDay;
        body.Gender = gender;
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int Gender;
        public String BirthDay;
    }

}
