/*
 * Builds a 1926 request that gives the channel and data to the superclass and sends one
 * ReferenceTime string exactly as given.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 向前刷新报警录像列表
 */
public class GetRefreshAlarmRecordListRequest extends UlifeDevRequest {
    public GetRefreshAlarmRecordListRequest(String devId, int channel, String data, String ReferenceTime) {
        super(devId, channel, data, 1926);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.ReferenceTime = ReferenceTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String ReferenceTime;
    }
}
