package com.zaldefen.lan.entity;

/**
 * Names a record file on the device and the local path it is downloaded to.
 */
public class DownloadInfo {
    public String filename;
    public String savepath;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
