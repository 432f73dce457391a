/*
 * Builds the command-8202 request for a channel. Its payload holds only a pin port number, taken
 * from num.
 */
package com.obravia.platform.device.ulife.request;

public class Request extends UlifeDevRequest {

    public Request(String channel, int num) {
        super(channel, 8202);

        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = num;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
    }
}
