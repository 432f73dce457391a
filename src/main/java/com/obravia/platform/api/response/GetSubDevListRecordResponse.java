/*
 * Reply shape for a device's recorded sub-device list. Unlike the session-based replies, its body
 * extends DevResponseBody and adds the device name to the SubDevId and channel name pairs.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetSubDevListRecordResponse extends BaseResponse
{
    public class Sub
    {
        public String SubDevId;
        public String ChanName;
    }

    public class ResponseBody extends BaseResponse.DevResponseBody
    {
        public List<Sub> SubDevList;
        public String DeviceName;
    }

    public ResponseBody Body;
}
