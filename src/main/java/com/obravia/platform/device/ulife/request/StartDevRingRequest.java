/*
 * Builds command 957 with one type value, placed into the Param that the base constructor obtained
 * through getRequestDeviceParam and stored in Body.
 */
package com.obravia.platform.device.ulife.request;

public class StartDevRingRequest extends UlifeDevRequest{
    public StartDevRingRequest(String deviceId, int type) {
        super(deviceId, 957);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.type = type;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int type;
    }
}
