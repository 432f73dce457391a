/*
 * Keeps the details of an offered app update in one process-wide instance. getInstance creates it
 * lazily under the class lock, the setters fill it, and clear drops it so the next getInstance
 * returns a fresh, empty object. Code that still holds an earlier instance keeps it after clear,
 * because only the static reference is dropped.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * The app update on offer: one shared instance, passed to the update screen as an extra.
 */
public class UpdateInfo implements Serializable {
    /**
     * Guarded by the class monitor through the two synchronized static methods. The setters
     * themselves are not synchronized.
     */
    private static UpdateInfo instance;

    private String apkUrl;
    private String newVersionName;
    private int newVersionCode;
    private String updateContent;
    /**
     * Digest text stored as given. Nothing in this class compares it with a downloaded file.
     */
    private String md5;
    private boolean autoUpdate;

    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    /**
     * Drops the shared instance; the next getInstance() starts empty.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
