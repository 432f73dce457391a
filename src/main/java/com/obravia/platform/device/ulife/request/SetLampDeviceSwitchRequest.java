/*
 * Builds a lamp request under fixed command number 4866, passing did and type to the superclass
 * and un_switch in Param.
 */
package com.obravia.platform.device.ulife.request;

import com.google.gson.annotations.SerializedName;

public class SetLampDeviceSwitchRequest extends UlifeDevRequest {
    public SetLampDeviceSwitchRequest(int type, String did, int un_switch) {
        // Arguments arrive as type, did but reach the superclass as did, type.
        super(did, type, 4866);

        ((Param) ((RequestBody) Body).DeviceParam).un_switch = un_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        /**
         * Gson writes this field under the JSON name lamp_switch instead of un_switch.
         */
        @SerializedName("lamp_switch")
        public int un_switch;
    }
}
