/*
 * Exposes three protected readings, TempInfo, MeasureSample and TempReading, through plain
 * getters. It also offers two protected helpers that convert between Celsius and Fahrenheit.
 */
package com.obravia.platform.device.result;

import app.device.model.MeasureSample;
import app.device.model.TempInfo;
import app.device.model.TempReading;

public class GetTempHumWbgtResult extends DevResult {

    protected TempInfo tempInfo;
    protected MeasureSample humInfo;
    protected TempReading wbgtInfo;

    public GetTempHumWbgtResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getTempHumWbgt, userId, devId, responseStr);
    }

    public MeasureSample getHumInfo() {
        return humInfo;
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }

    public TempReading getWbgtInfo() {
        return wbgtInfo;
    }

    protected double celToFah(double cel) {
        // Celsius to Fahrenheit, for example 25 gives 32 + 45 = 77.
        return 32 + cel * 1.8;
    }

    protected double fahToCel(double fah) {
        // The inverse of celToFah, for example 77 gives (77 − 32) / 1.8 = 45 / 1.8 = 25.
        return (fah - 32.0) / 1.8;
    }

}
