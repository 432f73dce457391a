/*
 * Builds command 4426 whose single value goes into un_value of a ZoomParam, which
 * getRequestDeviceParam creates during base construction and this constructor then fills.
 */
package com.obravia.platform.device.ulife.request;

public class SetZoomParamRequest extends UlifeDevRequest{
    public SetZoomParamRequest(String deviceId, int param) {
        super(deviceId, 4426);
        ZoomParam zoomParam = (ZoomParam) ((RequestBody) Body).DeviceParam;
        zoomParam.un_value = param;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new ZoomParam();
    }
    class ZoomParam extends RequestDeviceParam {
        int un_value;
    }
}
