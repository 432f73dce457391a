/*
 * Sends the scene task screen's requests to the platform and the device, and turns their replies
 * into view callbacks. Platform replies come through onPlatResult and device replies through
 * onDevResult. Each reply is passed on only with response code 0, except a sensor state write,
 * which notifies the view whatever its code. Replies for commands without a case are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;

import app.model.Channel;
import app.model.Record;
import app.device.model.FirmwareInfo;

import app.ui.DevicePresenter;

import java.util.List;

public class SceneTaskPresenter extends DevicePresenter<SceneTaskView> {

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        result.getResponseCode();
        switch (cmd) {
            case getSceneTaskList:
                GetSceneTaskListResult res = (GetSceneTaskListResult) result;
                // A failed list reply is dropped without telling the view, so the screen keeps its
                // old list.
                if (res.getResponseCode() == 0) {
                    List<Channel> list = res.sceneTaskList;
                    view.showSceneList(list);
                }
                break;
            case getSceneIfExeList:
                GetSceneIfExeListResult res2 = (GetSceneIfExeListResult) result;
                if (res2.getResponseCode() == 0) {
                    view.onIfExeListLoaded(res2.sceneTaskId, res2.exeSensorList, res2.ifSensorList);
                }
                break;
        }
    }

    /**
     * Each request method returns whether the request was issued. Replies arrive later in
     * onPlatResult or onDevResult.
     */
    public boolean fetchSceneTaskList(String userName, String deviceId) {
        return deviceManager.getSceneTaskList(userName, deviceId);
    }

    public boolean setSensorState(int idx, int type, String gosId, int status, int autoExec) {
        return deviceSession.setIotSensorState(idx, type, gosId, status, autoExec);
    }

    public boolean fetchSceneIfExeList(int taskId, int idx, String deviceId) {
        // Asks the device for sensor states; the reply is handled under getIotSensorState in
        // onDevResult.
        return deviceSession.getIotSensorState(taskId, idx, deviceId);
    }

    public boolean deleteScene(int id) {
        // Issues the platform's getSceneIfExeList request for this scene id; the reply arrives
        // under getSceneIfExeList in onPlatResult.
        return deviceManager.getSceneIfExeList(id);
    }

    public boolean updateScene(String userName, String deviceId, int sceneTaskId
            , String sceneTaskName, int status) {
        // status is the scene's new exec type, 0 or 1. onPlatResult has no case for this reply.
        return  deviceManager.modifySceneTask(userName, deviceId, sceneTaskId, sceneTaskName, status);
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        switch(cmd) {
            case setIotSensorState:
                // Fires for every reply code, so the activity's onSceneStateUpdated runs after
                // failed writes too.
                view.onSceneStateUpdated();
                break;
            case getIotSensorState:
                if(code==0) {
                    GetIotSensorStateResult res = (GetIotSensorStateResult) result;
                    List<FirmwareInfo> states=res.iotSensorInfos;
                    view.onSensorStateLoaded(states);
                }
                break;
        }
    }

}
