/*
 * Copies the device's time settings from a reply into a new DevTimeInfo, one field at a time, with
 * no checks or conversions.
 */
package app.device.json;

import app.device.model.DevTimeInfo;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetTimeInfoResponse;

public class TimeInfoParser extends GetTimeInfoResult{

    public TimeInfoParser(int sessionId, int resultCode, String errorMsg) {
        super(0,sessionId,resultCode,errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetTimeInfoResponse res =  gson.fromJson(json,GetTimeInfoResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetTimeInfoResponse.Param deviceParam = res.Body.DeviceParam;
            // A new DevTimeInfo replaces timeInfo only when the reply has both a Body and a
            // DeviceParam. Values such as timeZone and ntpPort are taken as sent, so their ranges
            // are whatever the device reports.
            DevTimeInfo info = new DevTimeInfo();
            this.timeInfo = info;
            info.ntpOpen = deviceParam.un_NtpOpen;
            info.euroTime = deviceParam.un_EuroTime;
            info.ntpRefTime = deviceParam.un_NtpRefTime;
            info.timeZone = deviceParam.un_TimeZone;
            info.ntpServer = deviceParam.a_NtpServer;
            info.ntpPort = deviceParam.un_ntp_port;
        }
    }
}
