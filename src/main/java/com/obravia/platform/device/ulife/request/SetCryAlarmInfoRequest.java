/*
 * Builds the command-2336 request whose payload holds one switch value, taken unchanged from
 * enable.
 */
package com.obravia.platform.device.ulife.request;

public class SetCryAlarmInfoRequest extends UlifeDevRequest {

    public SetCryAlarmInfoRequest(String channel, int enable) {
        super(channel, 2336);

        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.un_switch = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int un_switch;
    }
}
