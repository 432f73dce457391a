/*
 * Builds command 965 carrying a password string in passwd, set on the Param instance that the base
 * constructor placed into Body.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamPswRequest extends UlifeDevRequest{
    public SetStreamPswRequest(String deviceId, String psw) {
        super(deviceId, 965);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.passwd = psw;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public String passwd;
    }
}
