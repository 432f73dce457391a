/*
 * Reply shape for a device-parameter notification, where each DeviceStatus entry holds a device's
 * Status, its sub-devices with online flag and channel, and its pin port states. The nested types
 * mirror NotifyDeviceStatusResponse but are distinct classes, so values must be copied between
 * them.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class NotifyDeviceParamResponse extends BaseResponse
{
    public static class Status
    {
        public int PinPort;
        public int PinPortStatus;
    }
    public static class SuvDev {
        public String SubId;
        public int Online;
        public int ChanNum;
    }

    public static class StatusBody
    {
        public String DeviceId;
        public int Status;
        public List<SuvDev> SubDevList;
        public List<Status> PinStatusList;
    }

    public class ResponseBody extends BaseResponse.SessionResponseBody
    {
        public List<StatusBody> DeviceStatus;
    }

    public ResponseBody Body;
}
