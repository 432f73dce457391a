/*
 * Start and end as longs; nothing enforces start before end.
 */
package app.device.model;

public class TimeRange {
    public long end;
    public long start;
}
