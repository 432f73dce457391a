/*
 * Persists one push notification through ORMLite in the PushMessage table, where each annotated
 * public field is a column. The id is generated by the database on insert. notificationId has no
 * column, so it is not stored and holds 0 on a loaded row. Messages are Serializable and sort
 * newest first by tsDisplay.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送信息类。
 */
@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {
    /**
     * generatedId means the database assigns this on create, so it stays 0 on a message that has
     * not been saved.
     */
    @DatabaseField(columnName = "_id",generatedId=true)
    public int id;// 数据表唯一标识
    // 设备UID
    @DatabaseField(columnName = "uid")
    public String uid;
    // 消息内容
    @DatabaseField(columnName = "detail")
    public String detail;
    // 设备名称
    @DatabaseField(columnName = "name")
    public String name;
    // 截图url
    @DatabaseField(columnName = "url")
    public String url;
    // 告警类型
    @DatabaseField(columnName = "alarmType")
    public int alarmType;
    // 显示时间戳
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;

    // 到达时间戳
    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;

    // 是否已读
    @DatabaseField(columnName = "isRead")
    public boolean isRead;

    // 扩展字段：温湿度值
    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;

    /** 通知栏id */
    public int notificationId;

    // 扩展字段：传感器索引
    @DatabaseField(columnName = "channel")
    public int channel;

    // 扩展字段：传感器ID
    @DatabaseField(columnName = "subId")
    public String subId;


    /**
     * Prints every field, including notificationId, which is not persisted.
     */
    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                ", channel=" + channel +
                ", subId=" + subId +
                '}';
    }

    /**
     * This is the same newest-first rule as MessageData.compareTo, so bare and wrapped messages
     * sort alike.
     */
    @Override
    public int compareTo(PushMessage another) {
        // A positive difference means this message is newer: 500 - 300 = 200 gives -1, which puts
        // it first.
        long difTime = this.tsDisplay - another.tsDisplay;
        if (difTime>0){
            return -1;
        } else if(difTime<0){
            return 1;
        }else {
            return 0;
        }
    }
}
