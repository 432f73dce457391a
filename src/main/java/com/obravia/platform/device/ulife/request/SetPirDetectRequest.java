/*
 * Builds command 991 for the given channel, carrying a PIR switch and sensitivity; the base
 * constructor supplies the Param via getRequestDeviceParam, and this constructor fills it.
 */
package com.obravia.platform.device.ulife.request;

public class SetPirDetectRequest extends UlifeDevRequest{
    public SetPirDetectRequest(int channel, String deviceId, int un_switch, int un_sensitivity) {
        super(deviceId, channel, 991);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = un_switch;
        param.un_sensitivity = un_sensitivity;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }
}
