/*
 * Turns a "cap11" payload into a TempInfo holding both Celsius and Fahrenheit limits. process
 * copies the sensor id, the unit flag and the two alarm thresholds. It then uses the unit flag to
 * copy the pair already in that scale and convert the other pair with the two helpers. The result
 * is kept in the public measurement field, which stays null if the payload is null.
 */
package app.capability;

import app.device.model.TempInfo;

public class Cap11Capability extends CapabilityHandler<Cap11Payload> {
    public TempInfo measurement;

    Cap11Capability() {
        super("cap11");
    }

    /**
     * Exact linear conversion; e.g. 30.5 °C gives 86.9 °F.
     */
    protected double toFahrenheit(double c) {
        return c * 1.8 + 32;
    }

    /**
     * Inverse of toFahrenheit; e.g. 100 °F gives about 37.78 °C.
     */
    protected double toCelsius(double f) {
        return (f - 32) / 1.8;
    }

    @Override
    void process(Cap11Payload payload) {
        if (payload != null) {
            measurement = new TempInfo();

            measurement.alarmSwitch = payload.sensorId;
            measurement.tempType = payload.unit;
            measurement.bottomAlarmValue = payload.rawD;
            measurement.topAlarmValue = payload.rawC;

            // Unit 0 means the thresholds are Celsius. With rawC 30.5 and rawD -5.5, maxTempC is
            // 30 and minTempC is -5, since the int cast truncates toward zero. maxTempF is 86 and
            // minTempF is 22, truncated from 22.1.
            if (measurement.tempType == 0) {
                measurement.maxTempC = (int) payload.rawC;
                measurement.minTempC = (int) payload.rawD;

                measurement.maxTempF = (int) toFahrenheit(payload.rawC);
                measurement.minTempF = (int) toFahrenheit(measurement.bottomAlarmValue);
            }
            else if (measurement.tempType == 1) {
                measurement.maxTempC = (int) toCelsius(payload.rawC);
                measurement.minTempC = (int) toCelsius(measurement.bottomAlarmValue);

                measurement.maxTempF = (int) measurement.topAlarmValue;
                measurement.minTempF = (int) measurement.bottomAlarmValue;
            }
        }
    }
}
