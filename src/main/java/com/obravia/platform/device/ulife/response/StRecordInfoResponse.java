/*
 * Holds a TagCode, a Size and a list of records, each with AT, S and E values.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class StRecordInfoResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int TagCode;

        /**
         * Starts at -1, so an unassigned size differs from a real count of zero.
         */
        public int Size =-1;

        public List<Record> RecordList;
    }

    public static class Record {
        public int AT;
        public String S;
        public String E;
    }
}
