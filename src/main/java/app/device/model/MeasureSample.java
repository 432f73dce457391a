/*
 * One indexed reading with its kind, value and min and max bounds.
 */
package app.device.model;

public class MeasureSample {
    public int index;
    public double maxValue;
    public double minValue;
    public int kind;
    public double value;
}
