/*
 * Builds a 1106 request that carries an address and a port, and always sets cancelFlag to 1, so
 * callers cannot send any other flag value.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 设备取消升级通知
 */
public class CancelUpdateRequest extends UlifeDevRequest {
    public CancelUpdateRequest(String devId, String a_ipaddr, int un_port) {
        super(devId, 1106);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_ipaddr = a_ipaddr;
        param.un_port = un_port;
        param.cancelFlag = 1;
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
