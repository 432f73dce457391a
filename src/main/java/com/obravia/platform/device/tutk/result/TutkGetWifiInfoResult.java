/*
 * Turns a device's JSON reply into a DevWifiInfo. After the inherited parsing runs, a zero
 * responseCode triggers a second pass of the same text into Response, and its values are copied
 * field by field into wifiInfo.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetWifiInfoResult;
import app.device.model.DevWifiInfo;

public class TutkGetWifiInfoResult extends GetWifiInfoResult {
    public TutkGetWifiInfoResult(int protocolId, int deviceId, int channel, String token) {
        super(protocolId, deviceId, channel, token);
    }

    @Override
    protected void parserJson(String content) {
        super.parserJson(content);
        // responseCode is read only after super.parserJson(content) has run. Only a zero value
        // fills wifiInfo; any other value leaves it as it was.
        if (responseCode == 0) {
            Response response = gson.fromJson(content, Response.class);
            wifiInfo = new DevWifiInfo();
            wifiInfo.ssid = response.ssid;
            wifiInfo.psw = response.password;
            wifiInfo.enctype = response.enctype;
            wifiInfo.mode = response.mode;
            wifiInfo.signal = response.signal;
            wifiInfo.status = response.status;
        }
    }

    class Response {
        public String ssid;
        public String password;
        public int enctype;
        public int mode;
        public int signal;
        public int status;
    }
}
