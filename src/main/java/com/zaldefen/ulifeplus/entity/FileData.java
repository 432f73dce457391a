/*
 * Holds one gallery entry: the file itself, display text for its name, size and time, an image id,
 * and whether the user has ticked it. Size and timestamp are kept as ready-made strings, so they
 * are shown as stored rather than computed from the file.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * One local picture or video shown in the gallery.
 */
public class FileData {
    private File file;
    private String fileName;
    private String fileSize;
    private String timestamp;
    private int imageId;
    /**
     * Changed only through setSelected. Nothing here resets it, so a reused entry keeps its
     * previous selection.
     */
    private boolean isSelected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
