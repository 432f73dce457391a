/*
 * Carries a pushed AI message for a device. The JSON is parsed into AiPubMsgRes, and its stamp,
 * device id, type, time and Msg are copied into public fields when the inherited response code is
 * zero. Msg is public and static, so it serves both as the JSON shape and as the type callers
 * read.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class AiPubMsg extends PlatResult {
    public static class Msg
    {
        public String Url;
        public String Name;
        public int Age;
        public int Sex;
        public int Type;
    }
    private static class AiPubMsgRes extends BaseResponse {

        public class ResponseBody {
            public int Stamp;
            public String DeviceId;
            public int Type;
            public int Time;
            public Msg Msg;
        }

        public ResponseBody Body;
    }

    public int stamp;
    public String deviceId;
    public int type;
    public int time;
    public Msg msg;

    public AiPubMsg(int resultCode, int messageId, String content) {
        super(PlatCmd.aiPubMsg,resultCode, messageId, content);
    }

    @Override
    protected void response(String json) {
        AiPubMsgRes response = gson.fromJson(json, AiPubMsgRes.class);
        // responseCode comes from the base class; any non-zero value leaves every field at its
        // default of 0 or null.
        if(responseCode == 0 && response.Body!=null) {
            stamp = response.Body.Stamp;
            deviceId = response.Body.DeviceId;
            type = response.Body.Type;
            time = response.Body.Time;
            // msg is the same object gson built, not a copy.
            msg = response.Body.Msg;
        }
    }
}
