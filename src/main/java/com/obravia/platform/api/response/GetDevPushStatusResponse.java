package com.obravia.platform.api.response;

import java.util.List;

/**
 * Reply to GetDevicePushStateRequest. The element class and the list field are both named
 * DeviceList; Java keeps types and fields apart.
 */
public class GetDevPushStatusResponse extends BaseResponse {
    public static class DeviceList {
        public String DeviceId;
        public int PushFlag;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<DeviceList> DeviceList;
    }

    public ResponseBody Body;
}
