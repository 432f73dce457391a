/*
 * Wraps one PushMessage with the state a message list needs to show it: whether it is selected,
 * the drawable for its alarm type, the visibility of the read marker and the timestamp text.
 * Sorting and the display name both read the wrapped message, so a PushMessage must be set before
 * either is used.
 */
package com.zaldefen.ulifeplus.entity;

import app.misc.AppUtils;

/**
 * 整理消息列表类
 */
public class MessageData implements Comparable {
    private PushMessage pushMessage;
    private boolean isSelected = false;//是否被选中
    private int messageTypeDrawableId;//报警类型
    private int messageIsReadImageVisible;//已读，未读状态
    private String timestamp;


    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Object another) {
        // The raw Comparable lets any object through, and anything that is not a MessageData
        // throws ClassCastException here.
        MessageData another1 = (MessageData) another;
        // The order is newest first: with tsDisplay 200 against 100 this returns -1, so 200 sorts
        // ahead, and equal times return 0.
        if (this.getPushMessage().tsDisplay > another1.getPushMessage().tsDisplay) {
            return -1;
        } else if (this.getPushMessage().tsDisplay < another1.getPushMessage().tsDisplay) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 获取显示的名字
     */
    public String getNameDisplay(Device device) {
        String name = null;
        // With no device, the name saved in the message is the fallback.
        if (device == null) {
            name = pushMessage.name;
        } else {
            name = device.deviceName;
        }
        // For device alarm types the message's own name always wins, even when a device was passed
        // in.
        if (AppUtils.isDeviceAlarmType(pushMessage.alarmType)) {
            name = pushMessage.name;
        }
        return name;
    }
}
