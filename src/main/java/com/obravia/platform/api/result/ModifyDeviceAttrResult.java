/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.modifyDeviceAttr.
 */
package com.obravia.platform.api.result;

public class ModifyDeviceAttrResult extends PlatResult {

    public ModifyDeviceAttrResult(int eventType, int code, String json) {
        super(PlatCmd.modifyDeviceAttr, eventType, code, json);
    }
}
