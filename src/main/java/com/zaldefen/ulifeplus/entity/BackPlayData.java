/*
 * One playback recording entry built from a FileForDay.DayFileEntry, holding display text, a
 * formatted size and UI state for selection and downloading. The constructor copies the entry's
 * fields. setFile then binds a local File from a directory and the file name, and isDownloaded
 * checks that file against the product type and the expected length.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import java.io.File;

import app.device.model.FileForDay;

import logging.Logger;

public class BackPlayData {
    private String body;
    private String time;
    private File file;
    private String fileName;
    private String fileSize;
    private long fileLength = 0;
    private int recordType;
    private int alarmType;
    private boolean isSelected = false;
    private boolean isDownloading = false;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Formats the size to one decimal and takes the unit from the file name, so fileName must
     * already be set. For example, "12.345" with "a.MP4" gives "12.3 MB", and with "a.jpg" it
     * gives "12.3 KB". An empty size leaves fileSize null, and a non-numeric one throws
     * NumberFormatException.
     */
    private void setFileSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return;
        }

        float len = Float.parseFloat(size);
        String s = String.format("%.1f", len);
        this.fileSize = s + (fileName.toLowerCase().endsWith("mp4") ? " MB" : " KB");
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean isDown) {
        this.isDownloading = isDown;
    }

    public File getFile() {
        return file;
    }

    /**
     * Joins the directory and fileName with the separator; for example, "/rec" and "a.mp4" give
     * "/rec/a.mp4".
     */
    public void setFile(String fileDir) {
        File file = new File(fileDir + File.separator + fileName);
        this.file = file;
    }

    // 下载进度
    private int downloadProgress;

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public void setDownloadProgress(int progress) {
        this.downloadProgress = progress;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean item) {
        this.isSelected = item;
    }

    /**
     * setFileName runs before setFileSize because the size reads the name; fileLength stays 0
     * here.
     */
    public BackPlayData(FileForDay.DayFileEntry entry, int productType) {
        this.productType = productType;
        setBody(entry.body);
        setTime(entry.time);
        setFileName(entry.fileName);
        setFileSize(entry.fileSize);
        setRecordType(entry.recordType);
        setAlarmType(entry.alarmType);
    }

    public String getBody() {
        return this.body;
    }

    /**
     * For product type 2, an existing file is enough. Otherwise the file must exist and either
     * match fileLength when that is positive, or exceed 1024 bytes when it is 0. With fileLength
     * 0, an 800-byte file gives false and a 2048-byte file gives true.
     */
    public boolean isDownloaded() {
        if (file != null) {
            Logger.log("BackPlayData","BackPlayData,exists=" + file.exists() + ",fileLen=" +
                    fileLength  + ",file.length()=" + file.length()  + ",path=" + file.getAbsolutePath());
        }
        if (file != null && file.exists() && 2 == productType) {
            return true;
        }
        if (file == null || !file.exists() || (fileLength > 0 ?
                file.length() != fileLength : file.length() <= 1024)) {
            return false;
        }
        return true;
    }

    private int productType;

    public String getFileName() {
        return fileName;
    }

    public String getTime() {
        return time;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
