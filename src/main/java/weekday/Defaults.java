/*
 * Holds a mutable static default value of 1, shared process-wide.
 */
package weekday;

public class Defaults {
    public static int defaultValue = 1;
}
