/*
 * Callbacks through which the scene task presenter passes each reply of the toggle chain to the
 * screen.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import app.model.Channel;
import app.model.Record;
import app.device.model.FirmwareInfo;

import java.util.List;

interface SceneTaskView {

    /**
     * Called after each sensor state write reply, whatever its code.
     */
    void onSceneStateUpdated();

    void showSceneList(List<Channel> sceneTaskList);

    void onIfExeListLoaded(int sceneTaskId, List<Record> exeSensorList, List<Record> ifSensorList);

    void onSensorStateLoaded(List<FirmwareInfo> states);

}
