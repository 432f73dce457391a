/*
 * Builds the request that changes one sensor's name or enable flag on a device, setting both its
 * message type and its Body.
 */
package com.obravia.platform.api.request;

/**
 * Renames or enables one sensor; the keys match AddDeviceSensorRequest. UserName comes from
 * SessionBody.
 */
public class ModifyDevSensorInfoRequest extends Request {

    /**
     * sensorId comes last among the parameters, though Body declares it second, so callers must
     * pass arguments in the constructor's order.
     */
    public ModifyDevSensorInfoRequest(String deviceId, String sensorName, int enableSensor, String sensorId){
        super("ModifyDevSensorInfoRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SensorName = sensorName;
        body.EnableSensor = enableSensor;
        body.SensorId = sensorId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String SensorId;
        public String SensorName;
        public int EnableSensor;
    }
}
