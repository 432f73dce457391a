package util;

import java.util.List;

import timeline.TimeRecord;

/**
 * Finds the record of a list that covers a time.
 */
public final class RecordFinder {

    private RecordFinder() {
    }

    /**
     * Returns the first record whose span, ends included, covers the time (seconds), or null when
     * none does.
     */
    public static TimeRecord findRecord(List<TimeRecord> records, long time) {
        if (records == null) {
            return null;
        }
        for (TimeRecord record : records) {
            if (record.getStartTime() <= time && time <= record.getEndTime()) {
                return record;
            }
        }
        return null;
    }
}
