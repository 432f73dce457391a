package com.zaldefen.lan.entity;

/**
 * Out-parameter of NativeTransmit: the native side writes the device's reply text here.
 */
public class DataCarrier {
    public String strData;
}
