/*
 * Builds a command-4946 request that sends a type code plus a nested volume and effect pair.
 */
package com.obravia.platform.device.ulife.request;

public class NightMusicVoiceRequest extends UlifeDevRequest {
    public NightMusicVoiceRequest(String uid, int type, int volume, int effect) {
        super(uid, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // Fills the nested block created by Param's initializer. No value is range-checked here.
        Nightparam temp = param.param;
        temp.un_volume = volume;
        temp.un_effect = effect;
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
        int un_volume;
        int un_effect;
    }
}
