/*
 * Temperature settings and reading: the current value, top and bottom alarm thresholds as doubles,
 * an alarm switch, a unit type, and Celsius and Fahrenheit limits kept as separate ints.
 */
package app.device.model;

public class TempInfo {
    public int alarmSwitch;
    public double bottomAlarmValue;
    public double currTemp;
    public int maxTempC;
    public int maxTempF;
    public int minTempC;
    public int minTempF;
    public int tempType;
    public double topAlarmValue;

    @Override
    public String toString(){
        // Prints every field.
        return "TempInfo [alarmSwitch="+this.alarmSwitch+", tempType="+this.tempType+", currTemp="+this.currTemp+", topAlarmValue="+this.topAlarmValue+", bottomAlarmValue="+this.bottomAlarmValue+", maxTempValC="+this.maxTempC+", minTempValC="+this.minTempC+", maxTempValF="+this.maxTempF+", minTempValF="+this.minTempF+"]";
    }
}
