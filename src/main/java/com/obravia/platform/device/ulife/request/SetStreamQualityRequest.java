/*
 * Builds command 800 with one quality value, copied into the Param that getRequestDeviceParam
 * returns during base construction and that Body then holds.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamQualityRequest extends UlifeDevRequest {
    public SetStreamQualityRequest(String deviceId, int quality) {
        super(deviceId, 800);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.quality = quality;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int quality;
    }
}
