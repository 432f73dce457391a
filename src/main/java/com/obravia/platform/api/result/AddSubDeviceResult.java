/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.addSubDevice.
 */
package com.obravia.platform.api.result;

public class AddSubDeviceResult extends PlatResult {

    public AddSubDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.addSubDevice, eventType, code, json);
    }
}
