/*
 * Builds the command-818 request whose payload carries the old and the new stream password as
 * plain strings.
 */
package com.obravia.platform.device.ulife.request;

public class ModifyStreamPswRequest extends UlifeDevRequest {

    public ModifyStreamPswRequest(String channel, String oldPsw, String newPsw) {
        super(channel, 818);
        // Both strings are stored exactly as given, including null.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.oldpasswd = oldPsw;
        param.newpasswd = newPsw;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String oldpasswd;
        public String newpasswd;
    }
}
