/*
 * Asks the platform for the sensor list of one device; UserName comes from SessionBody.
 */
package com.obravia.platform.api.request;

public class GetDevSensorListRequest extends Request {

    public GetDevSensorListRequest(String deviceId){
        super("GetDevSensorListRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
