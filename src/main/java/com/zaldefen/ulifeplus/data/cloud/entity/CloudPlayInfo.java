package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One cloud clip: its span in seconds, where it lies in the bucket (key, picKey) and, once the
 * player has chosen them, its download url and local paths. Serialised with Gson (SaveVideo takes
 * the list as JSON), so field names are the JSON keys.
 */
public class CloudPlayInfo {
  private long startTime;
  private long endTime;
  private String bucket;
  private String key;
  private String picKey;
  private int alarmType;
  private String url;
  private String picUrl;
  private String filePath;
  private String picPath;
  private boolean corrupted;

  public CloudPlayInfo() {
  }

  /** A recording of the SD card, listed as a clip of its span and alarm type. */
  public CloudPlayInfo(long startTime, long endTime, int alarmType) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.alarmType = alarmType;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public String getBucket() {
    return bucket;
  }

  public String getKey() {
    return key;
  }

  public String getPicKey() {
    return picKey;
  }

  public int getAlarmType() {
    return alarmType;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getPicPath() {
    return picPath;
  }

  public void setPicPath(String picPath) {
    this.picPath = picPath;
  }

  public boolean isCorrupted() {
    return corrupted;
  }

  public void setCorrupted(boolean corrupted) {
    this.corrupted = corrupted;
  }

  @Override public String toString() {
    return "CloudPlayInfo{startTime=" + startTime + ", endTime=" + endTime + ", key='" + key
        + "', filePath='" + filePath + "', corrupted=" + corrupted + '}';
  }
}
