package timeline;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A recording on the timeline from startTime to endTime, in seconds since the epoch, with its
 * kind (Normal unless set). Records sort by start time.
 */
public class TimeRecord implements Comparable<TimeRecord> {

    private final long startTime;
    private final long endTime;
    private EventType eventType = EventType.Normal;

    public TimeRecord(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    /** The start as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public String getStartTextTime() {
        return format(startTime);
    }

    /** The end as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public String getEndTextTime() {
        return format(endTime);
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    @Override
    public int compareTo(TimeRecord other) {
        return Long.compare(startTime, other.startTime);
    }

    @Override
    public String toString() {
        return "TimeRecord[" + startTime + "-" + endTime + ", " + eventType + "]";
    }
}
