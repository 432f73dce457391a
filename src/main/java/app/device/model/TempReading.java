/*
 * One identified temperature reading with its low and high bounds.
 */
package app.device.model;

public class TempReading {
    public int id;
    public double temp;
    public double low;
    public  double high;
}
