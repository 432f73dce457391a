/*
 * Gson target for a reply listing areas, where each element keeps only AreaId and Body inherits
 * SessionId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetAllAreaInfoResponse extends BaseResponse {
    public static class Area {
        public String AreaId;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<Area> AreaList;
    }

    public ResponseBody Body;
}
