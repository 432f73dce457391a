/*
 * Paging state over a Weekday set: page index, size, total pages and a loaded flag.
 */
package app.device.model;

import java.util.HashSet;
import weekday.Weekday;

public class FrameBuffer {
    public HashSet<Weekday> frames;
    public boolean loaded;
    public int pageIndex;
    public int pageSize;
    public int totalPages;
}
