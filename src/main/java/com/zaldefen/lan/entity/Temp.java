package com.zaldefen.lan.entity;

/**
 * Temperature state, filled by NativeGetTemp; the same values NativeSetTempSwitch sets.
 */
public class Temp {
    /** current temperature */
    public float value;
    /** alarm switch */
    public int open;
    /** unit */
    public int type;
    public String upperBand;
    public String lowerBand;
}
