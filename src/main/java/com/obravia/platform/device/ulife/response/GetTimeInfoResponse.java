/*
 * Holds time settings: NTP on/off, server name and port, a refresh value, a time zone and
 * un_EuroTime, all in Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetTimeInfoResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_TimeZone;
        public String a_NtpServer;
        public int un_ntp_port;
        public int un_NtpRefTime;
    }
}
