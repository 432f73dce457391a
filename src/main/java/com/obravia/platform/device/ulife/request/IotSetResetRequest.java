/*
 * Builds an 8202 request whose IotParam holds only PinPort. getRequestDeviceParam supplies
 * IotParam, the type the constructor casts to.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 重置引脚
 */
public class IotSetResetRequest extends UlifeDevRequest {
    public IotSetResetRequest(String devId, int PinPort) {
        super(devId, 8202);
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
