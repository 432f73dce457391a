/*
 * Callback the sensor presenter uses to deliver a fetched sensor list.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import app.model.DeviceEntry;

import java.util.List;

interface ShowSensorView {
    void showSensorList(List<DeviceEntry> sensorListList);
}
