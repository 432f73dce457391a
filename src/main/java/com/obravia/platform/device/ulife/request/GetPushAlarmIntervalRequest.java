/*
 * Builds a 2352 request whose Param holds the single un_switch value, with the device UUID passed
 * to the superclass constructor.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取推送间隔请求
 */
public class GetPushAlarmIntervalRequest extends UlifeDevRequest {
    public GetPushAlarmIntervalRequest(int channel, String devUuid, int un_switch) {
        super(devUuid, 2352);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = un_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
    }
}
