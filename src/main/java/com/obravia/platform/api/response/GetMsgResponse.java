/*
 * Gson target for a message reply, holding a Date string and a list whose elements keep only
 * MsgId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetMsgResponse extends BaseResponse {
    public static class Msg {
        public int MsgId;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public String Date;
        public List<Msg> Msgs;
    }

    public ResponseBody Body;
}
