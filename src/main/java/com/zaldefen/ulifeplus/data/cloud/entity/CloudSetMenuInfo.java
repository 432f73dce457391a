package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A device's cloud plan. status: "0" expired, "1" open, "2" bought but not in use, "7" moved to
 * another device. dateLife is how many days recordings are kept. startTime, preinvalidTime (end of
 * service) and dataExpiredTime are epoch seconds as text; serviceStartTime is epoch seconds.
 */
public class CloudSetMenuInfo implements Serializable {
  private String deviceId;
  private String status;
  private int dateLife;
  private String startTime;
  private String preinvalidTime;
  private String dataExpiredTime;
  private long serviceStartTime;
  private String timeStamp;

  public String getDeviceId() {
    return deviceId;
  }

  public String getStatus() {
    return status;
  }

  public int getDateLife() {
    return dateLife;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getPreinvalidTime() {
    return preinvalidTime;
  }

  public String getDataExpiredTime() {
    return dataExpiredTime;
  }

  public long getServiceStartTime() {
    return serviceStartTime;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  @Override public String toString() {
    return "CloudSetMenuInfo{deviceId='" + deviceId + "', status='" + status + "', dateLife="
        + dateLife + ", startTime='" + startTime + "', preinvalidTime='" + preinvalidTime
        + "', dataExpiredTime='" + dataExpiredTime + "', serviceStartTime=" + serviceStartTime
        + '}';
  }
}
