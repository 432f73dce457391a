/*
 * Builds command 2114 that sets stream0BitrateLevel from the level argument, using the Param that
 * getRequestDeviceParam supplies to the base constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamBitRateLevelRequest extends UlifeDevRequest{
    public SetStreamBitRateLevelRequest(String deviceId, int level) {
        super(deviceId, 2114);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.stream0BitrateLevel = level;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int stream0BitrateLevel;
    }
}
