/*
 * Builds an 8198 request that carries a pin, a time and a device_switch value in IotParam, with
 * the device id as the only superclass argument besides 8198.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 设置倒计时
 */
public class IotSetCountDownRequest extends UlifeDevRequest {
    public IotSetCountDownRequest(String devId, int PinPort, int time, int device_switch) {
        super(devId, 8198);
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = PinPort; // 引脚号
        param.time = time;
        param.device_switch = device_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int time;
        public int device_switch;
    }
}
