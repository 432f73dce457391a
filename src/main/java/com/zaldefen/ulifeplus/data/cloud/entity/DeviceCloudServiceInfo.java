/*
 * Holds one device's cloud service row and moves it between Android components as a Parcelable.
 * The three strings travel as parcel strings and the plan as a Java-serialised object, which works
 * because CloudSetMenuInfo implements Serializable. The reading constructor and writeToParcel must
 * keep the same order (deviceId, deviceName, devCap, then the plan), or the fields are read back
 * into the wrong places.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device's row in the cloud subscriptions list: its id, name, capability text and plan (null
 * when it never had one).
 */
public class DeviceCloudServiceInfo implements Parcelable {
  private String deviceId;
  private String deviceName;
  private String devCap;
  private CloudSetMenuInfo cloudSetMenuInfo;

  public DeviceCloudServiceInfo() {
  }

  protected DeviceCloudServiceInfo(Parcel in) {
    deviceId = in.readString();
    deviceName = in.readString();
    devCap = in.readString();
    // The cast relies on writeToParcel having stored a CloudSetMenuInfo or null at this position.
    // A new field must be added at the same position in both methods.
    cloudSetMenuInfo = (CloudSetMenuInfo) in.readSerializable();
  }

  public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
    @Override
    public DeviceCloudServiceInfo createFromParcel(Parcel in) {
      return new DeviceCloudServiceInfo(in);
    }

    @Override
    public DeviceCloudServiceInfo[] newArray(int size) {
      return new DeviceCloudServiceInfo[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(deviceId);
    dest.writeString(deviceName);
    dest.writeString(devCap);
    // A null plan is written as null and read back as null.
    dest.writeSerializable(cloudSetMenuInfo);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getDevCap() {
    return devCap;
  }

  public void setDevCap(String devCap) {
    this.devCap = devCap;
  }

  public CloudSetMenuInfo getCloudSetMenuInfo() {
    return cloudSetMenuInfo;
  }

  public void setCloudSetMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
    this.cloudSetMenuInfo = cloudSetMenuInfo;
  }
}
