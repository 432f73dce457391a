/*
 * Has the same shape as the alarm refresh request but uses 1924. The channel and data go to the
 * superclass, and only ReferenceTime, copied unchanged, fills Param.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 向前刷新录像列表
 */
public class GetRefreshRecordListRequest extends UlifeDevRequest {
    public GetRefreshRecordListRequest(String devId, int channel, String data, String ReferenceTime) {
        super(devId, channel, data, 1924);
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
