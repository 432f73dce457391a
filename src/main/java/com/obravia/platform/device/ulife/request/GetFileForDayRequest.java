/*
 * Builds a 973 request for one day's files, with page_num, a file name and direction as paging
 * inputs.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取某天所有文件名
 */
public class GetFileForDayRequest extends UlifeDevRequest {
    public GetFileForDayRequest(String devId, int a_type, String a_day, int page_num, String a_file_name, int direction) {
        super(devId, 973);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_day = a_day;
        // The constructor's names differ from the sent field names: a_type becomes file_type, and
        // a_file_name becomes filename.
        param.file_type = a_type;
        param.page_num = page_num;
        param.filename = a_file_name;
        param.direction = direction;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_day;
        public int file_type;
        public int page_num;
        public String filename;
        public int direction;
    }
}
