/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.wakeUpDevice.
 */
package com.obravia.platform.api.result;

public class WakeUpDeviceResult extends PlatResult {

    public WakeUpDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.wakeUpDevice, eventType, code, json);
    }
}
