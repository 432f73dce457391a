/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.deleteSubDevice.
 */
package com.obravia.platform.api.result;

public class DeleteSubDeviceResult extends PlatResult {

    public DeleteSubDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.deleteSubDevice, eventType, code, json);
    }
}
