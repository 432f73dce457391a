package com.zaldefen.lan.contact;

/**
 * Sensitivity level of a detection switch.
 */
public enum Level {
    LOW(0), MIDDLE(1), HIGH(2);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
