/*
 * Screen callbacks the presenter calls after a successful platform reply, one for each request it
 * issues.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import app.model.DeviceEntry;
import app.model.Record;

import java.util.List;

interface AddSceneView {
    void showDevSensorList(List<DeviceEntry> deviceList);

    void onSceneTaskDeleted();

    void onSceneTaskAdded();

    void showSceneTask(int sceneTaskId, List<Record> exeSensorList, List<Record> ifSensorList);

    void onSceneTaskModified();
}
