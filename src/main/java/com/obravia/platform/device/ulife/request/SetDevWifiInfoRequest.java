/*
 * Builds a request with fixed command number 834 that sends an SSID, a password, a Wi-Fi mode and
 * an encryption value to device did, each copied unchanged into Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWifiInfoRequest extends UlifeDevRequest {
    public SetDevWifiInfoRequest(String did, String a_SSID, String a_passwd, int e_wifi_mode, int un_encrypt) {
        super(did, 834);

        // The cast is valid only while getRequestDeviceParam returns Param.
        Param param = (Param) ((RequestBody) Body).DeviceParam;

        param.a_SSID = a_SSID;
        param.a_passwd = a_passwd;
        param.e_wifi_mode = e_wifi_mode;
        param.un_encrypt = un_encrypt;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_SSID;
        public String a_passwd;
        public int e_wifi_mode;
        public int un_encrypt;
    }
}
