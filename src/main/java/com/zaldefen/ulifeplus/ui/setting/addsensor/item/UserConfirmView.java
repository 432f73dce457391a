/*
 * Callbacks the presenter uses to report a paired or deleted sensor.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

interface UserConfirmView {
    void onSensorPaired(String sensorId);
    void onSensorDeleted();
}
