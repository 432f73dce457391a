/*
 * Builds a message sent as "DelPushMsgRequest". It carries explicit message id and date pairs
 * alongside an IsSelectAll flag and filters for device ids, message types, date and a UTC time
 * range.
 */
package com.obravia.platform.api.request;

import app.model.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class DeletePushMsgRequest extends Request {
    public DeletePushMsgRequest(String userName, List<DeviceInfo2> msgList, int isSelectAll, String date, List<String> deviceIds, List<Integer> msgTypes, int UTCTimeBegin,int UTCTimeEnd){
        super("DelPushMsgRequest");
        RequestBody requestBody = new RequestBody();
        requestBody.UserName = userName;
        requestBody.IsSelectAll = isSelectAll;
        requestBody.MsgParamList = new ArrayList<>();
        // Each DeviceInfo2 maps id to MsgId and name to MsgDate, so two entries give two MsgParam
        // objects in order. A null msgList gives an empty list.
        for (int index = 0; msgList != null && index < msgList.size(); ++index) {
            MsgParam param = new MsgParam();
            DeviceInfo2 deviceInfo2 = msgList.get(index);
            param.MsgId = deviceInfo2.id;
            param.MsgDate = deviceInfo2.name;
            requestBody.MsgParamList.add(param);
        }
        // The id and type lists are copied into new lists. A null input therefore becomes an empty
        // list, and later changes to the caller's lists do not reach the body.
        requestBody.DeviceIdList = new ArrayList<>();
        if (deviceIds != null) {
            requestBody.DeviceIdList.addAll(deviceIds);
        }
        requestBody.MsgTypeList = new ArrayList<>();
        if (msgTypes != null) {
            requestBody.MsgTypeList.addAll(msgTypes);
        }
        requestBody.Date = date;
        requestBody.UTCTimeBegin = UTCTimeBegin;
        requestBody.UTCTimeEnd = UTCTimeEnd;
        Body = requestBody;
    }

    public class RequestBody extends SessionBody {
        public int IsSelectAll;
        public List<MsgParam> MsgParamList;
        List<String> DeviceIdList;
        List<Integer> MsgTypeList;
        String Date;
        int UTCTimeBegin;
        int UTCTimeEnd;
    }

    static class MsgParam {
        int MsgId;
        String MsgDate;
    }
}
