/*
 * Callbacks AddSensorPresenter uses to hand the sensor screen its sensor lists and the outcomes of
 * delete and modify requests.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import app.model.DeviceEntry;

import java.util.List;

import app.device.model.FirmwareInfo;

interface SensorAddView {
    void showIotSensors(List<FirmwareInfo> infoList, int state);

    void showDevSensors(List<DeviceEntry> list);

    void onSensorDeleted();

    void onSensorModified();
}
