/*
 * Builds a command-4946 request from a type code and a nested param block that the caller builds.
 */
package com.obravia.platform.device.ulife.request;

public class NightCommonEffectRequest extends UlifeDevRequest {

    public NightCommonEffectRequest(String uid, int type, param band) {
        super(uid, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // Replaces the default nested instance. A null band leaves the nested field null.
        param.param = band;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_type;
        param param = new param();
    }
}
