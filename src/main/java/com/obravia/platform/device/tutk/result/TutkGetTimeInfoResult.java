/*
 * Reads the device's clock and NTP settings from a flat JSON reply into a new DevTimeInfo when
 * responseCode is 0, after the superclass parse has run.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetTimeInfoResult;

import app.device.model.DevTimeInfo;

public class TutkGetTimeInfoResult extends GetTimeInfoResult {
    public TutkGetTimeInfoResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        if (responseCode == 0) {
            Response response = gson.fromJson(jsonResult, Response.class);

            // timeInfo is rebuilt rather than updated, and every value is copied as is, with no
            // conversion of TimeZone or AppTimeSec.
            timeInfo = new DevTimeInfo();
            timeInfo.appTimeSec = response.AppTimeSec;
            timeInfo.ntpOpen = response.NtpOpen;
            timeInfo.euroTime = response.EuroTime;
            timeInfo.ntpRefTime = response.NtpRefTime;
            timeInfo.timeZone = response.TimeZone;
            timeInfo.ntpServer = response.NtpServer;
            timeInfo.ntpPort = response.NtpPort;
        }
    }

    /**
     * Field names match the reply's capitalised keys exactly, and NtpServer stays null if that key
     * is absent.
     */
    class Response {
        public int AppTimeSec;
        public int NtpOpen;
        public int EuroTime;
        public int NtpRefTime;
        public int TimeZone;
        public String NtpServer;
        public int NtpPort;
    }
}
