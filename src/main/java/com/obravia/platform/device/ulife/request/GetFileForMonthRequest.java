/*
 * Builds a 971 request that hands the channel and data to the superclass and sends only
 * partion_index in Param, exactly as given.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取当月有文件的日期
 */
public class GetFileForMonthRequest extends UlifeDevRequest {
    public GetFileForMonthRequest(String devId, int channel, String data, int partion_index) {
        super(devId, channel, data, 971);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.partion_index = partion_index;
    }

    class Param extends RequestDeviceParam {
        public int partion_index;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
}
