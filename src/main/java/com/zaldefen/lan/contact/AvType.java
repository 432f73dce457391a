package com.zaldefen.lan.contact;

/**
 * Codec of a frame delivered by the native stream callback.
 */
public enum AvType {
    UNKNOWN(-1), VIDEO_H264(0), VIDEO_H265(1), AUDIO_G711A(2), AUDIO_G711U(3), AUDIO_AAC(4);

    private final int value;

    AvType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Maps the native avType code; an unknown code gives UNKNOWN.
     */
    public static AvType paser(int value) {
        for (AvType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
