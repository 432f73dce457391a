/*
 * Builds a 4424 request carrying one un_value. Its parameter class is ZoomParam, so
 * getRequestDeviceParam and the cast in the constructor must both use that type.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取电子放大缩小倍数的值
 */
public class GetZoomParamRequest extends UlifeDevRequest {
    /**
     * 查询当前电子放大缩小倍数的值
     */
    public GetZoomParamRequest(String devUUid, int un_value) {
        super(devUUid, 4424);
        ZoomParam param = (ZoomParam) ((RequestBody) Body).DeviceParam;
        param.un_value = un_value;
    }

    class ZoomParam extends RequestDeviceParam {
        public int un_value;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new ZoomParam();
    }
}
