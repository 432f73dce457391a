/*
 * Forwards event type, code and JSON to PlatResult as PlatCmd.deleteFace.
 */
package com.obravia.platform.api.result;

public class DeleteFaceResult extends PlatResult {

    public DeleteFaceResult(int eventType, int code, String json) {
        super(PlatCmd.deleteFace, eventType, code, json);
    }
}
