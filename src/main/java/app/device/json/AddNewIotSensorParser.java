/*
 * Reads a device reply to adding an IoT sensor and keeps only the sensor id. The response type it
 * deserializes into is nested in the superclass itself.
 */
package app.device.json;

import com.obravia.platform.device.result.AddNewIotSensorResult;

public class AddNewIotSensorParser extends AddNewIotSensorResult{

    public AddNewIotSensorParser(int sessionId, int resultCode, String errorMsg){
        super(0,sessionId,resultCode,errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final AddNewIotSensorResult.AddNewIotSensorResponse res =  gson.fromJson(json,AddNewIotSensorResult.AddNewIotSensorResponse.class);
        // If any level of the reply is missing, sensorId stays as the superclass left it.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final  AddNewIotSensorResult.AddNewIotSensorResponse.Param deviceParam = res.Body.DeviceParam;
            this.sensorId = deviceParam.iot_sensor_id;
        }
    }
}
