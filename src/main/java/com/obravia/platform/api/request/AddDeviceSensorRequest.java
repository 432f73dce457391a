/*
 * Builds an AddDeviceSensorRequest message describing one sensor on a device: its id, type, enable
 * flag and name, all copied unchanged.
 */
package com.obravia.platform.api.request;

public class AddDeviceSensorRequest extends Request {

    public AddDeviceSensorRequest(String deviceId, String sensorId, int sensorType, int enableSensor, String sensorName, String userName){
        super("AddDeviceSensorRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SensorId = sensorId;
        body.SensorType = sensorType;
        body.EnableSensor = enableSensor;
        body.SensorName = sensorName;
        // Body does not declare UserName, so this is the field inherited from SessionBody.
        body.UserName = userName;
        Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        String SensorId;
        int SensorType;
        int EnableSensor;
        String SensorName;
    }
}
