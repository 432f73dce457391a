/*
 * Parses a message-list reply with Gson and reduces each message to a DeviceInfo2 that keeps only
 * its id and date. The Msg class declares further reply fields that Gson fills but this conversion
 * does not copy.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import app.model.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class GetMsgListResult extends PlatResult {

    public List<DeviceInfo2> msgInfoList;

    public GetMsgListResult(int commandType, int channel, String body) {
        super(PlatCmd.getMsgList, commandType, channel, body);
    }

    @Override
    protected void response(String result) {
        Response response = gson.fromJson(result, Response.class);
        if(response.Body != null) {
            // A Body without Msgs gives an empty list, while a reply without a Body leaves
            // msgInfoList null.
            msgInfoList = new ArrayList<>();

            for (int i = 0; i < (response.Body.Msgs == null ? 0 : response.Body.Msgs.size()); i++){
                Msg msg = response.Body.Msgs.get(i);
                DeviceInfo2 deviceInfo2 = new DeviceInfo2();
                // DeviceInfo2's id carries MsgId and its name carries the MsgDate text, so callers
                // read the date from name.
                deviceInfo2.id = msg.MsgId;
                deviceInfo2.name = msg.MsgDate;
                msgInfoList.add(deviceInfo2);
            }
        }
    }


    static class Msg{

        public int MsgId;
        public String MsgDate;
        public int Stamp;
        public int Time;
        public String DeviceId;
        public int Type;
        public String MsgExt;
        public String Url;
        public int IsReaded;
    }



    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public List<Msg> Msgs;
        }
    }


}
