/*
 * Builds a request under fixed command number 2080 carrying feed_calibration for device did,
 * copied unchanged into Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetFeedCalibrationRequest extends UlifeDevRequest {
    public SetFeedCalibrationRequest(String did, int feed_calibration) {
        super(did, 2080);

        ((Param) ((RequestBody) Body).DeviceParam).feed_calibration = feed_calibration;
    }

    /**
     * Must return Param to satisfy the constructor's cast.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int feed_calibration;
    }
}
