package com.obravia.platform.api.request;

/**
 * Removes one sensor from a device. UserName comes from SessionBody.
 */
public class DeleteDeviceSensorRequest extends Request {

    public DeleteDeviceSensorRequest(String deviceId, String sensorId){
        super("DeleteDeviceSensorRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SensorId = sensorId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String SensorId;
    }
}
