/*
 * Plain holder for one sensor's name, on/off state, id, alarm state and type, read by
 * SensorAdapterFactory when it builds list rows.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

public class SensorInfo {

    private int sensorState;
    private String sensorName;
    private String alarmState;
    private int alarmState2;
    private int sensorType;

    public int getAlarmState() {
        return alarmState2;
    }

    /**
     * The sensor id is kept in the String field alarmState, while getAlarmState and setAlarmState
     * use the int field alarmState2.
     */
    public String getSensorId() {
        return alarmState;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getSensorState() {
        return sensorState;
    }

    public int getSensorType() {
        return sensorType;
    }

    public void setAlarmState(int state) {
        this.alarmState2 = state;
    }

    public void setSensorId(String sensorId) {
        this.alarmState = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public void setSensorState(int sensorState) {
        this.sensorState = sensorState;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }
}
