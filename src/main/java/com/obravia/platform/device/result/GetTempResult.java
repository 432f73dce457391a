/*
 * Exposes a device temperature as TempInfo through getTempInfo, with protected Celsius/Fahrenheit
 * converters for subclasses.
 */
package com.obravia.platform.device.result;

import app.device.model.TempInfo;

public class GetTempResult extends DevResult {

    protected TempInfo info;

    public GetTempResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getDevTemperature, userId, devId, responseStr);
    }

    public TempInfo getTempInfo() {
        return info;
    }

    protected double celToFah(double cel) {
        // For example, 0 gives 32 and 100 gives 212.
        return 32 + cel * 1.8;
    }

    protected double fahToCel(double fah) {
        // For example, −40 maps back to −40.
        return (fah - 32.0) / 1.8;
    }

}
