/*
 * Motion detection area as x, y, width and height, with per-cell enabled flags.
 */
package app.device.model;

public class MotionDetectParam {
    public int height;
    public int width;
    public int x;
    public int y;
    public boolean[] gridEnabled;
}
