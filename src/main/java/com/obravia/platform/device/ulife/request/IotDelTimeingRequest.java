/*
 * Builds an 8204 request that names a pin and a timer id in IotParam. Both ints are copied as
 * given, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class IotDelTimeingRequest extends UlifeDevRequest {
    /**
     * PinPort 是引脚号
     * timeID 是定时器id
     */
    public IotDelTimeingRequest(String devId, int PinPort, int timeID) {
        super(devId, 8204);
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = PinPort; // 引脚号
        param.timeID = timeID;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int timeID;
    }
}
