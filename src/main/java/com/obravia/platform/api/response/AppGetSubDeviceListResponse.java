/*
 * Describes the reply listing sub-devices, where each SubDevList entry pairs a parent DeviceId
 * with a SubId, channel name, channel number and status. AppGetSubDeviceListResult parses it with
 * gson and groups the entries by DeviceId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class AppGetSubDeviceListResponse extends BaseResponse {
    public class SubDeviceBody {
        public String DeviceId;
        public String SubId;
        public String ChanName;
        public int ChanNum;
        public int Status;
    }

    public class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<SubDeviceBody> SubDevList;
    }

    public ResponseBody Body;
}
