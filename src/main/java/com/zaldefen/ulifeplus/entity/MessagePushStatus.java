package com.zaldefen.ulifeplus.entity;

/**
 * Whether pushes are on for one device, as the message settings list shows it.
 */
public class MessagePushStatus {
    private String deviceId;
    private boolean status;

    public MessagePushStatus(String deviceId, Boolean status) {
        this.deviceId = deviceId;
        this.status = status != null && status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
