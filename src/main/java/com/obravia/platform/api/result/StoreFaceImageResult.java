/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.storeFaceImage.
 */
package com.obravia.platform.api.result;

public class StoreFaceImageResult extends PlatResult {

    public StoreFaceImageResult(int eventType, int code, String json) {
        super(PlatCmd.storeFaceImage, eventType, code, json);
    }
}
