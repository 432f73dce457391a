/*
 * Callback declared to receive the id of a newly added sensor.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

interface SensorAddedListener {
    void onSensorAdded(String sensorId);
}
