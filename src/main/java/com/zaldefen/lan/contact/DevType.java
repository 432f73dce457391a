package com.zaldefen.lan.contact;

/**
 * Device-type filters of the LAN search (first argument of LanConnection.searchLanDevice).
 */
public final class DevType {

    /** No filter: every device that answers the search. */
    public static final String ALL = "";

    private DevType() {
    }
}
