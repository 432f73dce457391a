/*
 * Holds one page of a day's file listing: page_data text, a page count and the query direction.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetFileForDayResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public String page_data;
        /**
         * Starts at -1, outside 0 and 1, so it stays recognizable when nothing assigns it.
         */
        public int direction = -1;          //查询方向(0: 向后; 1: 向前)
        public int page_total_num;
    }
}
