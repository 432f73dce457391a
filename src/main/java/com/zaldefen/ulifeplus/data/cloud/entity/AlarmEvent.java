package com.zaldefen.ulifeplus.data.cloud.entity;

import timeline.EventType;
import timeline.TimeRecord;

/**
 * An alarm record on the timeline. Its event type follows the alarm type (tag): 4 voice is Sound,
 * 6 and 7 temperature are Temp, every other alarm is Motion. NormalVideoEvent is the plain-record
 * counterpart. The last argument (the alarm's picture) is not kept.
 */
public class AlarmEvent extends TimeRecord {
  public AlarmEvent(long startTime, long endTime, int tag, String picUrl) {
    super(startTime, endTime);
    switch (tag) {
      case 4:
        setEventType(EventType.Sound);
        break;
      case 6:
      case 7:
        setEventType(EventType.Temp);
        break;
      default:
        setEventType(EventType.Motion);
        break;
    }
  }
}
