/*
 * Builds a manual feed request under fixed command number 2064 for device did.
 */
package com.obravia.platform.device.ulife.request;

public class SetManualFeedRequest extends UlifeDevRequest {
    public SetManualFeedRequest(String did, int data0) {
        super(did, 2064);

        Param p = (Param) ((RequestBody) Body).DeviceParam;
        // feed_enable is always set to 1 here, and data1 keeps Java's default of 0.
        p.feed_enable = 1;
        p.data0 = data0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int feed_enable;
        public int data0;
        public int data1;

    }
}
