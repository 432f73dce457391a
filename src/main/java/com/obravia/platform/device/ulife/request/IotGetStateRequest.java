package com.obravia.platform.device.ulife.request;

/**
 * 获取引脚状态
 */
public class IotGetStateRequest extends UlifeDevRequest {
    public IotGetStateRequest(String devId, int PinPort) {
        super(devId, 8192);
        // ((RequestBody) Body).DeviceParam must be an IotParam, as built by getRequestDeviceParam(), or this cast
        // fails.
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = PinPort; // 引脚号
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
    }
}
