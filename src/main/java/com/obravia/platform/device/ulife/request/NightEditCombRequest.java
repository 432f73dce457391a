/*
 * Builds a command-4946 request whose nested block pairs an audio settings object with a light
 * settings object, both supplied by the caller. One constructor also attaches a play list to the
 * audio object. The other sends the audio object with whatever list it already holds.
 */
package com.obravia.platform.device.ulife.request;

import java.util.List;

public class NightEditCombRequest extends UlifeDevRequest {

    public NightEditCombRequest(String channel, int type, audio audio, light light, List<play> data) {
        super(channel, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // The caller's audio object is kept by reference, so setting palylist on the next line
        // changes that object too. A null audio throws NullPointerException there.
        param.param.audio = audio;
        param.param.audio.palylist = data;
        param.param.light = light;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    public NightEditCombRequest(String channel, int type, audio value, light light) {
        super(channel, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        Nightparam temp = param.param;
        temp.audio = value;
        temp.light = light;
    }

    class Param extends RequestDeviceParam {
        public int un_type;
        Nightparam param = new Nightparam();
    }

    class Nightparam {
        public audio audio = new audio();
        public light light = new light();
    }


    public static class audio {
        public int un_volume;
        public int un_effect;
        public int un_repeat;
        private List<play> palylist;
    }

    public static class light {
        public int un_color;
        public int un_brightness;
        public int un_effect;
        public int un_mode;
        public int un_random;
    }

    public static class play {
        public int un_class;
        public List<Integer> un_list;
    }

}
