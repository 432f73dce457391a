/*
 * Builds an 8210 request whose Param holds only PinPort. getRequestDeviceParam must keep returning
 * IotParam for the constructor's cast to succeed.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 删除倒计时
 */
public class IotDelCountdownRequest extends UlifeDevRequest {
    public IotDelCountdownRequest(String devId, int PinPort) {
        super(devId, 8210);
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
