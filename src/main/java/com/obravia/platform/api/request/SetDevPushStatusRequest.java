/*
 * Builds the SetDevicePushStateRequest message. It turns parallel arrays of device IDs and push
 * flags into a list of DeviceList entries, sent alongside terminal, UUID, token and app ID.
 * UserName is replaced by the caller's value.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

//推送开关请求接口
public class SetDevPushStatusRequest extends Request {
    public SetDevPushStatusRequest(String Terminal, String UserName, String UUID, String Token,
                                   String AppId, String[] DeviceIds, boolean[] PushFlags) {
        super(MsgType.SetDevicePushStateRequest);
        Body b = new Body();
        b.Terminal = Terminal;
        b.UserName = UserName;
        b.UUID = UUID;
        b.Token = Token;
        b.AppId = AppId;
        b.DeviceList = new ArrayList<>();
        // PushFlags must hold at least DeviceIds.length entries, or indexing throws; extra flags
        // are ignored. An empty DeviceIds array yields an empty DeviceList, written as [].
        for (int i = 0; i < DeviceIds.length; i++) {
            DeviceList item = new DeviceList();
            item.DeviceId = DeviceIds[i];
            // Booleans are sent as integers. For example, IDs {"A","B"} with flags {true,false}
            // produce [{"DeviceId":"A","PushFlag":1},{"DeviceId":"B","PushFlag":0}].
            item.PushFlag = (PushFlags[i])? 1: 0;
            b.DeviceList.add(item);
        }
        Body = b;
    }

    public class Body extends SessionBody{
        String Terminal;
        String UUID;
        String Token;
        String AppId;
        /**
         * The field name is also the JSON key, so it appears as "DeviceList" even though each
         * element's type shares that name.
         */
        List<DeviceList> DeviceList;
    }

    public class DeviceList{
        String DeviceId;
        int PushFlag;
    }
}
