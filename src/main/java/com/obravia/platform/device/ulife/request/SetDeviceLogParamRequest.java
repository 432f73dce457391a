/*
 * Builds a log-setting request for device did under fixed command number 4388, copying level and
 * immediately into Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDeviceLogParamRequest extends UlifeDevRequest {
    public SetDeviceLogParamRequest(String did, int type, int level, int immediately) {
        super(did, 4388);

        // Param comes from getRequestDeviceParam; this cast fails if that method returns another
        // subtype.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.Level = level;
        param.Immediately = immediately;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Immediately;
        public int Level;
    }
}
