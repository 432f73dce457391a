/*
 * Gson target for the ForceDevList reply. Its elements use the short keys DevId, DevName and
 * DevCap, not DeviceId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetUserForceDevResponse extends BaseResponse {
    public static class Data {
        public String DevId;
        public String DevName;
        public String DevCap;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<Data> ForceDevList;
    }

    public ResponseBody Body;
}
