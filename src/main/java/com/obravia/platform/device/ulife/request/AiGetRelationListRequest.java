/*
 * Builds a 2404 request whose only parameter is the device id, which also goes to the superclass
 * constructor.
 */
package com.obravia.platform.device.ulife.request;

public class AiGetRelationListRequest extends UlifeDevRequest {
    public AiGetRelationListRequest(String devId) {
        super(devId, 2404);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.DeviceId = devId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String DeviceId;
    }
}
