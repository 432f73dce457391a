/*
 * Builds an AddSceneTaskRequest message for a scene task on a device. It converts two Record
 * lists, the condition sensors and the executed sensors, into lists of Data entries. Each Record
 * maps name to SensorId, value to SensorName and code to SensorType.
 */
package com.obravia.platform.api.request;

import app.model.Record;

import java.util.ArrayList;
import java.util.List;

public class AddSceneTaskRequest extends Request {

    public AddSceneTaskRequest(String userName, String deviceId, String sceneTaskName, int exeEnable, List<Record> ifSensors, List<Record> exeSensors){
        super("AddSceneTaskRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SceneTaskName = sceneTaskName;
        body.ExeEnable = exeEnable;
        body.IfSensorList = new ArrayList<>();
        // The null check sits in the loop condition, so a null list yields an empty IfSensorList
        // rather than null. A null element inside the list throws NullPointerException.
        for (int index = 0; ifSensors != null && index < ifSensors.size(); index++) {
            final Data data = new Data();
            final Record sensor = ifSensors.get(index);
            data.SensorId = sensor.name;
            data.SensorName = sensor.value;
            data.SensorType = sensor.code;
            body.IfSensorList.add(data);
        }
        body.ExeSensorList = new ArrayList<>();
        // Uses the same mapping as the loop above, so two exeSensors give two Data entries in the
        // same order.
        for (int index2 = 0; exeSensors != null && index2 < exeSensors.size(); ++index2) {
            final Data data = new Data();
            final Record sensor = exeSensors.get(index2);
            data.SensorId = sensor.name;
            data.SensorName = sensor.value;
            data.SensorType = sensor.code;
            body.ExeSensorList.add(data);
        }
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String SceneTaskName;
        public int ExeEnable;
        public List<Data> IfSensorList;
        public List<Data> ExeSensorList;
    }

    class Data {
        public String SensorId;
        public String SensorName;
        public int SensorType;
    }
}
