/*
 * Has the same shape as the alarm list request but passes 1920. The channel and data go to the
 * superclass, while start_time, end_time and TagCode are copied into Param as given.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取所有录像列表
 */
public class GetAllRecordListRequest extends UlifeDevRequest {
    public GetAllRecordListRequest(String devId, int channel, int TagCode, String data, String start_time, String end_time) {
        super(devId, channel, data, 1920);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.start_time = start_time;
        param.end_time = end_time;
        param.TagCode = TagCode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String start_time;
        public String end_time;
        public int TagCode;

    }
}
