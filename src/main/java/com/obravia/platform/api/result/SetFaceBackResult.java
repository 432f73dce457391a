/*
 * Forwards event type, code and JSON to PlatResult as PlatCmd.setFaceBack.
 */
package com.obravia.platform.api.result;

public class SetFaceBackResult extends PlatResult {

    public SetFaceBackResult(int eventType, int code, String json) {
        super(PlatCmd.setFaceBack, eventType, code, json);
    }
}
