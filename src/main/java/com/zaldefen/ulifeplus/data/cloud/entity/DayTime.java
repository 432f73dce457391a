/*
 * Plain holder for a time span, given as a start and an end value plus preformatted text for
 * display; nothing checks that the start comes before the end.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class DayTime {
  private long startTime;
  private long endTime;
  private String formatTime;

  public long getEndTime() {
    return endTime;
  }

  public String getFormatTime() {
    return formatTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setFormatTime(String formatTime) {
    this.formatTime = formatTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  @Override public String toString() {
    return "DayTime{"
        + "startTime="
        + startTime
        + ", endTime="
        + endTime
        + ", formatTime='"
        + formatTime
        + '\''
        + '}';
  }

  public DayTime(long startTime, long endTime, String formatTime) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.formatTime = formatTime;
  }

  /**
   * Leaves both times at 0 and the text null until the setters fill them.
   */
  public DayTime() {
  }
}
