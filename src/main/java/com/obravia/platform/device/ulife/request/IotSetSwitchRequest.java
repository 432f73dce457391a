/*
 * Builds the command-8194 request that carries a pin port and an on/off value for one channel.
 */
package com.obravia.platform.device.ulife.request;

public class IotSetSwitchRequest extends UlifeDevRequest {

    public IotSetSwitchRequest(String channel, int num, int enable) {
        super(channel, 8194);

        // The cast expects DeviceParam to be the IotParam returned by getRequestDeviceParam below.
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = num;
        param.device_switch = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int device_switch;
    }
}
