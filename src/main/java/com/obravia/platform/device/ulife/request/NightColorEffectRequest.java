/*
 * Builds a command-4946 request whose payload holds a type code and a nested block of random,
 * color, brightness and effect values.
 */
package com.obravia.platform.device.ulife.request;

public class NightColorEffectRequest extends UlifeDevRequest {
    public NightColorEffectRequest(String uid, int type, int random, int color, int brightness, int effect) {
        super(uid, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // Writes into the nested object that Param creates in its field initializer, so temp is
        // never null here.
        Nightparam temp = param.param;
        temp.un_random = random;
        temp.un_color = color;
        temp.un_brightness = brightness;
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
        int un_random;
        int un_color;
        int un_brightness;
        int un_effect;
    }
}
