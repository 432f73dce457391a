/*
 * Builds a 1922 request that sends data and the channel to the superclass. It puts the start and
 * end time strings and TagCode into Param without parsing or checking them.
 */
package com.obravia.platform.device.ulife.request;

public class GetAllAlarmListRequest extends UlifeDevRequest {
    public GetAllAlarmListRequest(String devId, int channel, int TagCode, String data, String start_time, String end_time) {
        super(devId, channel, data, 1922);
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
