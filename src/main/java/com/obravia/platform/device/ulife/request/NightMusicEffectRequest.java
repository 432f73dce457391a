/*
 * Builds a command-4946 request whose nested block holds a mode, a class value and an index,
 * alongside the top-level type code.
 */
package com.obravia.platform.device.ulife.request;

public class NightMusicEffectRequest extends UlifeDevRequest {
    public NightMusicEffectRequest(String uid, int type, int mode, int index) {
        super(uid, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // The type argument is written twice: once at the top level and once as the nested class
        // value.
        Nightparam temp = param.param;
        temp.un_mode = mode;
        temp.un_class = type;
        temp.un_index = index;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_type;
        Nightparam param = new Nightparam();
    }

    class Nightparam {
        int un_mode;
        int un_class;
        int un_index;
    }
}
