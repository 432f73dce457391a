package weekday;

/**
 * How a device is reached: TUTK, P2P, TCP or P2P with TCP; the value goes to DevSession.NativeConnect.
 */
public enum ConnType {
    TYPE_TUTK(0), TYPE_P2P(1), TYPE_TCP(2), TYPE_P2P_TCP(3), UNKNOW(-1);

    private final int value;

    ConnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnType fromValue(int value) {
        for (ConnType type : values()) {
            if (type.value == value) return type;
        }
        return UNKNOW;
    }
}
