package com.obravia.platform.api.response;

import java.util.List;

/**
 * The element key is lower-case "date", unlike the other keys.
 */
public class QueryMsgInfoResponse extends BaseResponse {
    public static class Data {
        public String date;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<Data> Dates;
    }

    public ResponseBody Body;
}
