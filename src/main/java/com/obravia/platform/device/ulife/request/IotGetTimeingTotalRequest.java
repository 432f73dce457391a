/*
 * Builds an 8214 request with one PinPort in IotParam. Like the other pin requests, it passes no
 * channel, only the device id, to the superclass.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取当前引脚定时任务总数
 */
public class IotGetTimeingTotalRequest extends UlifeDevRequest {
    public IotGetTimeingTotalRequest(String devId, int PinPort) {
        super(devId, 8214);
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
