/*
 * Gson target for a list of pin port states, where each element names its device, port number and
 * port status.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetPinPortStatusResponse extends BaseResponse {
    public static class Data {
        public String DeviceId;
        public int PinPort;
        public int PinPortStatus;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<Data> PinPortList;
    }

    public ResponseBody Body;
}
