/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.unbindSmartDevice.
 */
package com.obravia.platform.api.result;

public class UnbindSmartDeviceResult extends PlatResult {

    public UnbindSmartDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.unbindSmartDevice, eventType, code, json);
    }
}
