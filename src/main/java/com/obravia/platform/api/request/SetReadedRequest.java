/*
 * Builds a SetReadedRequest payload that names messages one by one, by selection filters, or both.
 * Each DeviceInfo2 becomes a message entry, and the device list, message-type list, date and UTC
 * range are copied alongside. The constructor fills a fresh Body and stores it in the inherited
 * Body field.
 */
package com.obravia.platform.api.request;

import app.model.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class SetReadedRequest extends Request
{
    static class MsgParam
    {
        int MsgId;
        String MsgDate;
    }

    static class Body extends SessionBody
    {
        List<MsgParam> MsgParamList;
        int IsSelectAll;
        List<String> DeviceIdList;
        List<Integer> MsgTypeList;
        String Date;
        int UTCTimeBegin;
        int UTCTimeEnd;
    }

    public SetReadedRequest(String UserName, List<DeviceInfo2> listDeviceInfo,int IsSelectAll,String date,
                            List<String> DeviceIdList,List<Integer> MsgTypeList,int UTCTimeBegin,int UTCTimeEnd)
    {
        super("SetReadedRequest");
        Body body = new Body();
        body.UserName = UserName;
        body.MsgParamList = new ArrayList<>();
        // The loop condition tolerates a null listDeviceInfo, which leaves MsgParamList empty
        // rather than null. With two entries {id 7, name "a"} and {id 9, name "b"}, the list
        // becomes two MsgParams with MsgId 7 and 9.
        for (int i=0;listDeviceInfo!=null && i<listDeviceInfo.size();i++) {
            DeviceInfo2 di = listDeviceInfo.get(i);
            MsgParam msgParam = new MsgParam();
            // DeviceInfo2 carries the message here: its id becomes MsgId and its name is sent as
            // MsgDate.
            msgParam.MsgId = di.id;
            msgParam.MsgDate = di.name;
            body.MsgParamList.add(msgParam);
        }
        body.IsSelectAll = IsSelectAll;
        // Copying into a new list means later changes to the caller's list do not reach the body,
        // and a null argument still yields an empty list.
        body.DeviceIdList = new ArrayList<>();
        if (DeviceIdList != null) {
            body.DeviceIdList.addAll(DeviceIdList);
        }
        body.MsgTypeList = new ArrayList<>();
        if (MsgTypeList != null) {
            body.MsgTypeList.addAll(MsgTypeList);
        }
        body.Date = date;
        body.UTCTimeBegin = UTCTimeBegin;
        body.UTCTimeEnd = UTCTimeEnd;
        Body = body;
    }
}
