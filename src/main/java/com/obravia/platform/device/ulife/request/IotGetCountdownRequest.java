/*
 * Builds an 8208 request whose IotParam carries just PinPort. The device id is passed to the
 * superclass, with no channel.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取倒计时
 */
public class IotGetCountdownRequest extends UlifeDevRequest {
    public IotGetCountdownRequest(String devId, int PinPort) {
        super(devId, 8208);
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
