package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * Temporary (STS) credentials for the cloud object store and its endpoint. durationSeconds is how
 * long they stay valid.
 */
public class OssInfo {
  private String key;
  private String secret;
  private String token;
  private String endPoint;
  private int durationSeconds;

  public String getKey() {
    return key;
  }

  public String getSecret() {
    return secret;
  }

  public String getToken() {
    return token;
  }

  public String getEndPoint() {
    return endPoint;
  }

  public int getDurationSeconds() {
    return durationSeconds;
  }

  @Override public String toString() {
    return "OssInfo{endPoint='" + endPoint + "', durationSeconds=" + durationSeconds + '}';
  }
}
