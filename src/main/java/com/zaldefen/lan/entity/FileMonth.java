package com.zaldefen.lan.entity;

/**
 * A day of the month that holds records, filled by NativeGetVideoListForMonth.
 */
public class FileMonth {
    public String date;
}
