/*
 * Builds command 1104 carrying an IP address and a port.
 */
package com.obravia.platform.device.ulife.request;

public class SetUpdateRequest extends UlifeDevRequest{
    public SetUpdateRequest(String deviceId, String ip, int port) {
        super(deviceId, 1104);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_ipaddr = ip;
        param.un_port = port;
        // cancelFlag is written as 0 on every request this constructor builds; no argument can
        // change it.
        param.cancelFlag = 0;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public String a_ipaddr;
        public int un_port;
        public int cancelFlag;
    }
}
