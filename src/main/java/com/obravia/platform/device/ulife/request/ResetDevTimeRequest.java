/*
 * Builds the command-995 request that sets device time. It sends a seconds value derived from the
 * given milliseconds, plus six settings copied field by field from a DevTimeInfo.
 */
package com.obravia.platform.device.ulife.request;

import app.device.model.DevTimeInfo;

public class ResetDevTimeRequest extends UlifeDevRequest {

    public ResetDevTimeRequest(String uid, long millis, DevTimeInfo info) {
        super(uid, 995);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // Integer division truncates, so 12,345 ms becomes 12 s. The int cast wraps for seconds
        // above 2,147,483,647.
        param.AppTimeSec = (int) (millis / 1000);
        // A null info throws NullPointerException here.
        param.un_NtpOpen =info. ntpOpen;
        param.un_EuroTime = info.euroTime;
        param.un_NtpRefTime = info.ntpRefTime;
        param.un_TimeZone =info. timeZone;
        param.a_NtpServer =info. ntpServer;
        param.un_ntp_port = info.ntpPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {

        public int AppTimeSec;

        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_NtpRefTime;
        public int un_TimeZone;
        public String a_NtpServer;
        public int un_ntp_port;
    }
}
