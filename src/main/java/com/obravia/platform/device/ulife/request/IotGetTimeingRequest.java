/*
 * Builds an 8206 request whose IotParam carries PinPort and pageNum, both written unchanged.
 * Choosing which page to ask for is left to the caller.
 */
package com.obravia.platform.device.ulife.request;

public class IotGetTimeingRequest extends UlifeDevRequest {
    /**
     * PinPort是引脚号
     * pageNum是页号
     */
    public IotGetTimeingRequest(String devId, int PinPort, int pageNum) {
        super(devId, 8206);
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = PinPort; // 引脚号
        param.pageNum = pageNum; // 页号
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int pageNum;
    }
}
