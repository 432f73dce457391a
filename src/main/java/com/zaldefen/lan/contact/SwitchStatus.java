package com.zaldefen.lan.contact;

/**
 * On/off value of a device switch.
 */
public enum SwitchStatus {
    OFF(0), ON(1);

    private final int value;

    SwitchStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
