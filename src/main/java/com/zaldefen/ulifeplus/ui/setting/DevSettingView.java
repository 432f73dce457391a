/*
 * Callbacks DevSettingPresenter drives. showDevCap and showNewerVersion come first on each
 * refresh, the switch methods follow as device replies arrive, showIotSensor answers
 * checkSceneTask, and showMessage carries the cloud plan's end date.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import app.device.model.DevParamInfo;

/**
 * Callbacks DevSettingPresenter uses to show the device's capabilities and switch states.
 */
interface DevSettingView {
    void showDevCap(Device device, DevCap devCap);

    void showNewerVersion(boolean newVer);

    void showVideoMode(boolean isFlip);

    void showPirDetect(boolean sw);

    void showSmdAlarm(boolean sw);

    void showLedSwitch(boolean sw);

    void showCamSwitch(boolean sw);

    void showMicSwitch(boolean sw);

    void showDevParamInfo(DevParamInfo devParamInfo);

    void showRecord(boolean on);

    void showSmdObjAlarm(boolean sw);

    void showDayNight(boolean nightSwitch, boolean nightAuto);

    void showIotSensor(boolean sceneVisible);

    void showMessage(String info);
}
