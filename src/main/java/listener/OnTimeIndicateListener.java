package listener;

import timeline.TimeRecord;

/**
 * Told by the timeline which time sits under its centre line, and the records around it.
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean fromUser, boolean isCurrentTime, int itemPosition, long time,
                        long scaleStartTime, long scaleWidth, TimeRecord startRecord, TimeRecord endRecord);
}
