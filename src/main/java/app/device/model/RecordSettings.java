/*
 * Recording schedule: mode, hours, pre and post seconds, channels, names and weekday flags.
 */
package app.device.model;

import java.util.List;

public class RecordSettings {
    public int endHour;
    public List<Integer> channels;
    public int mode;
    public List<String> names;
    public int postRecordSec;
    public int preRecordSec;
    public int schedule;
    public int startHour;
    public boolean[] weekdays;
}
