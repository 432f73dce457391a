/*
 * Builds a 4420 request for one device channel. The date string is sent as day_str next to
 * partion_index, and the constructor takes the channel before the device UUID.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取某天某小时录像列表
 */
public class GetRecordHourListRequest extends UlifeDevRequest {
    public GetRecordHourListRequest(int channel, String devUuid, int partion_index, String date) {
        super(devUuid, channel, 4420);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.partion_index = partion_index;
        param.day_str = date;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int partion_index;
        public String day_str;
    }
}
