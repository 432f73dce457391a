/*
 * Builds a GetMsgListRequest message that filters by device ids, message types, date and a UTC
 * time range. It positions the listing with a message id, a message date and an offset.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

public class GetMsgListRequest extends Request {

    public GetMsgListRequest(String userName, String date, List<String> deviceIds, List<Integer> msgTypes, int msgId, String msgDate, int offset, int UTCTimeBegin, int UTCTimeEnd){
        super("GetMsgListRequest");
        RequestBody requestBody = new RequestBody();
        requestBody.UserName = userName;
        // Both lists are copied into fresh lists, so a null argument gives an empty list, never
        // null. Changes the caller makes afterwards do not affect the body.
        requestBody.DeviceIdList = new ArrayList<>();
        if (deviceIds != null) {
            requestBody.DeviceIdList.addAll(deviceIds);
        }
        requestBody.MsgTypeList = new ArrayList<>();
        if (msgTypes != null){
            requestBody.MsgTypeList.addAll(msgTypes);
        }
        requestBody.Date = date;
        requestBody.MsgId = msgId;
        requestBody.MsgDate = msgDate;
        requestBody.Offset = offset;
        requestBody.UTCTimeBegin = UTCTimeBegin;
        requestBody.UTCTimeEnd = UTCTimeEnd;
        Body = requestBody;
    }

    class RequestBody extends SessionBody {
        List<String> DeviceIdList;
        List<Integer> MsgTypeList;
        String Date;
        int MsgId;
        String MsgDate;
        int Offset;
        int UTCTimeBegin;
        int UTCTimeEnd;
    }
}
