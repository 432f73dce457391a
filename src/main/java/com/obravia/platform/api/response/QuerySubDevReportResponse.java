/*
 * Reply shape for a sub-device report: a session id, the parent DeviceId and its sub-devices with
 * online flag and channel number. The body declares its own SessionId rather than extending a base
 * body.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class QuerySubDevReportResponse extends BaseResponse {
    public class SubDevInfo {
        public String SubId;
        public int Online;
        public int ChanNum;
    }

    public class ResponseBody {
        public String SessionId;
        public String DeviceId;
        public List<SubDevInfo> SubDevList;
    }

    public ResponseBody Body;

}
