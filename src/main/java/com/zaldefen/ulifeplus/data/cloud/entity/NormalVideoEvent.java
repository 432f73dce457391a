/*
 * A TimeRecord for the given start and end whose event type is always EventType.Normal.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import timeline.EventType;
import timeline.TimeRecord;

public class NormalVideoEvent extends TimeRecord {
  public NormalVideoEvent(long startTime,long endTime){
    super(startTime,endTime);
    setEventType(EventType.Normal);
  }
}
