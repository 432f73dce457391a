package com.zaldefen.lan.entity;

/**
 * A record file of one day, filled by NativeGetVideoListForDay.
 */
public class FileDay {
    /** name on the device, as DeleteFile and StartDownLoad take it */
    public String fileName;
    public int fileType;
}
