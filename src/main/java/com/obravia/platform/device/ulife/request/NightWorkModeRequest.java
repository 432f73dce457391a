/*
 * Carries a single mode value in the command-4944 request, with no nested block, unlike the 4946
 * night requests.
 */
package com.obravia.platform.device.ulife.request;

public class NightWorkModeRequest extends UlifeDevRequest {
    public NightWorkModeRequest(String uid, int mode) {
        super(uid, 4944);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_mode = mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_mode;
    }
}
