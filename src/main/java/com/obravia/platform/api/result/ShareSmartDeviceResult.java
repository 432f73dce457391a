package com.obravia.platform.api.result;

/**
 * A BindSmartDevice reply to a request sent with callerId 1 (bindSmartDeviceV2); only the code is
 * read.
 */
public class ShareSmartDeviceResult extends PlatResult {

    public ShareSmartDeviceResult(int eventType, int code, String json) {
        super(PlatCmd.shareSmartDevice, eventType, code, json);
    }
}
