/*
 * Builds a 987 request carrying one int, format, passed straight through. The constructor neither
 * checks nor limits its value, and the device id also goes to the superclass.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 格式化SD卡
 */
public class FormatDevSdCardRequest extends UlifeDevRequest {
    /**
     * format：是否格式化
     */
    public FormatDevSdCardRequest(String devId, int format) {
        super(devId, 987);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.format = format;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int format;
    }
}
