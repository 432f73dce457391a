/*
 * Builds command 2356 carrying a single un_switch value, written into the Param that the base
 * constructor created through getRequestDeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class SetSmdObjAlarmRequest extends UlifeDevRequest{
    public SetSmdObjAlarmRequest(int channel, String deviceId, int un_switch) {
        super(deviceId, 2356);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = un_switch;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int un_switch;
    }
}
