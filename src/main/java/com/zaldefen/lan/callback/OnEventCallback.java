package com.zaldefen.lan.callback;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.result.BaseResult;

/**
 * Receives the native events and the request results of a LAN connection, on the main thread.
 */
public interface OnEventCallback {

    /**
     * A native event: its code, the error code and the message that came with it.
     */
    void onEvent(LanDevice device, int eventCode, int errCode, String errMsg);

    /**
     * The result of a request submitted on the connection.
     */
    void onEventResult(LanDevice device, BaseResult result);
}
