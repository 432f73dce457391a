/*
 * Parses a scene task's sensor reply into two lists of Record objects: the condition sensors from
 * IfSensorList and the executed sensors from ExeSensorList, along with the task id. Both lists use
 * the same Data shape and the same field mapping.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetSceneIfExeListResponse;

import app.model.Record;

import java.util.ArrayList;
import java.util.List;

public class GetSceneIfExeListResult extends PlatResult {

    public int sceneTaskId;

    /**
     * 某个场景任务关联的传感器源，满足条件时对具体执行的传感器
     */
    public List<Record> ifSensorList;
    public List<Record> exeSensorList;

    public GetSceneIfExeListResult(int commandType, int channel, String body) {
        super(PlatCmd.getSceneIfExeList, commandType, channel, body);
    }

    @Override
    protected void response(String result) {
        GetSceneIfExeListResponse response = gson.fromJson(result, GetSceneIfExeListResponse.class);

        if (response == null) return;
        if (response.ResultCode != 0) return;
        // A null reply, a nonzero ResultCode or a missing Body leaves the task id at 0 and both
        // lists null.
        if (response.Body == null) return;

        sceneTaskId = response.Body.SceneTaskId;

        ifSensorList = new ArrayList<>();
        for (int i = 0; i < (response.Body.IfSensorList == null ? 0 : response.Body.IfSensorList.size()); i++) {
            Record teRecord = new Record();
            GetSceneIfExeListResponse.Data data = response.Body.IfSensorList.get(i);
            // Record's fields are reused generically: name holds SensorId, value holds SensorName
            // and code holds SensorType.
            teRecord.name = data.SensorId;
            teRecord.value = data.SensorName;
            teRecord.code = data.SensorType;
            ifSensorList.add(teRecord);
        }

        // This list is built independently of the first, so a reply with only IfSensorList still
        // yields an empty, non-null exeSensorList.
        exeSensorList = new ArrayList<>();
        for (int i = 0; i < (response.Body.ExeSensorList== null ? 0 : response.Body.ExeSensorList.size()); i++) {
            Record teRecord = new Record();
            GetSceneIfExeListResponse.Data data = response.Body.ExeSensorList.get(i);
            teRecord.name = data.SensorId;
            teRecord.value = data.SensorName;
            teRecord.code = data.SensorType;
            exeSensorList.add(teRecord);
        }

    }

}
