/*
 * Holds the pan/tilt command codes; value() gives the integer code that the native pan/tilt call
 * takes.
 */
package com.zaldefen.lan.contact;

/**
 * Pan/tilt commands sent with NativeSetPTZ.
 */
public enum PtzCmd {
    STOP(0), UP(1), DOWN(2), LEFT(3), RIGHT(4);

    private final int value;

    PtzCmd(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
