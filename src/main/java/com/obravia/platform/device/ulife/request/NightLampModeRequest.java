/*
 * Sends a command-4946 request that carries a type code and, in a nested block, a mode value.
 */
package com.obravia.platform.device.ulife.request;

public class NightLampModeRequest extends UlifeDevRequest {

    public NightLampModeRequest(String uid, int type, int mode) {
        super(uid, 4946);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_type = type;
        // The nested object comes from Param's field initializer, so only its mode needs setting.
        Nightparam temp = param.param;
        temp.un_mode = mode;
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
        public int un_mode;
    }
}
