package com.obravia.platform.api.result;

/**
 * An UnbindSmartDevice reply to a request sent with callerId 1 (unbindSmartDeviceV2); only the
 * code is read.
 */
public class UnbindSharedSmartDeviceResult extends PlatResult {

    public UnbindSharedSmartDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.unbindSharedSmartDevice, eventType, code, json);
    }
}
