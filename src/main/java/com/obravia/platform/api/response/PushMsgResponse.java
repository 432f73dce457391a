/*
 * Reply shape for a pushed message. The body carries a Type string and a Type2 object with the
 * message's type, channel, time, id, text, device id, extra text and title. It also carries a Date
 * and a GATEWAY object holding a session and id.
 */
package com.obravia.platform.api.response;

public class PushMsgResponse extends BaseResponse
{
    public class TypeTwo {
        public int type;
        public int channel;
        public String time;
        public int msgid;
        public String msg;
        public String devid;
        public String msgext;
        public String ShowTitle;
    }

    public class GateWay {
        public String Session;
        public String Id;
    }

    public class ResponseBody extends BaseResponse.SessionResponseBody
    {
        public String Type;
        public TypeTwo Type2;
        public String Date;
        public GateWay GATEWAY;
    }

    public ResponseBody Body;
}
