/*
 * Holds one integer, netlink_signal, in Body.DeviceParam; Param is static, so it can be built
 * without a response instance.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetNetlinkSignalResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int netlink_signal;     // 接收到的网络信号
    }
}
