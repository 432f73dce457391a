/*
 * Carries the scene screen's requests to the device manager and turns platform replies back into
 * view callbacks. Each public method issues one request; onPlatResult later receives the reply
 * and, for response code 0, calls the view method matching the command. Nonzero codes and other
 * commands are dropped, so the view gets no callback on failure.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.model.DeviceEntry;
import app.model.Record;
import app.ui.DevicePresenter;

import java.util.List;

public class AddScenePresenter extends DevicePresenter<AddSceneView> {

    @Override
    public void onPlatResult(PlatResult rlt) {
        PlatResult.PlatCmd platCmd = rlt.getPlatCmd();
        int responseCode = rlt.getResponseCode();
        switch (platCmd) {
            // A loaded task passes both record lists on to the view, the exe list first and the if
            // list second.
            case getSceneIfExeList: {
                if (responseCode == 0) {
                    GetSceneIfExeListResult result = (GetSceneIfExeListResult) rlt;
                    int sceneTaskId = result.sceneTaskId;
                    List<Record> exeSensorList = result.exeSensorList;
                    List<Record> ifSensorList = result.ifSensorList;
                    view.showSceneTask(sceneTaskId, exeSensorList, ifSensorList);
                }
            }
            break;
            case addSceneTask: {
                if (responseCode == 0) {
                    view.onSceneTaskAdded();
                }
            }
            break;
            case deleteSceneTask: {
                if (responseCode == 0) {
                    view.onSceneTaskDeleted();
                }
            }
            break;
            case modifySceneTask: {
                if (responseCode == 0) {
                    view.onSceneTaskModified();
                }
            }
            break;
            case getDevSensorList: {
                // Only on success does the device sensor list reach showDevSensorList, which
                // view-mode rendering waits on.
                GetDevSensorListResult result = (GetDevSensorListResult) rlt;
                int responseCode1 = result.getResponseCode();
                if (responseCode1 == 0) {
                    List<DeviceEntry> devSensorList = result.devSensorList;
                    view.showDevSensorList(devSensorList);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The session's video mode is set before the add request goes to the device manager; the two
     * lists are passed on in the order received.
     */
    public void saveNewScene(String userName, String gosId, String sceneName, int exeEnable, List<Record> exeSensorList, List<Record> ifSensorList) {
        deviceSession.setVideoMode(0, 1);
        deviceManager.addSceneTask(userName, gosId, sceneName, exeEnable, exeSensorList, ifSensorList);
    }

    public void deleteSceneTask(String userName, String gosId, int sceneTaskId) {
        deviceManager.deleteSceneTask(userName, gosId, sceneTaskId);
    }

    /**
     * Returns the manager's result for issuing the request; the reply arrives later in
     * onPlatResult.
     */
    public boolean requestDevSensorList(String deviceId) {
        return deviceManager.getDevSensorList(deviceId);
    }

    public boolean requestSceneTask(int taskId) {
        return deviceManager.getSceneIfExeList(taskId);
    }
    /**
     * Modify sends only the name and enable flag for the given task id; its reply reaches
     * onSceneTaskModified.
     */
    public boolean modifySceneTask(String userName, String gosId, int sceneTaskId, String sceneName, int exeEnable) {
        return deviceManager.modifySceneTask(userName, gosId, sceneTaskId, sceneName, exeEnable);
    }

    @Override
    public void onDevResult(String gosId, DevResult rlt) {

    }
}
