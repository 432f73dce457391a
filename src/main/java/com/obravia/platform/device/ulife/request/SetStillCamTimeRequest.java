/*
 * Builds command 6432 with a single time value, filled into the IotParam that
 * getRequestDeviceParam creates while the base constructor assembles Body.
 */
package com.obravia.platform.device.ulife.request;

public class SetStillCamTimeRequest extends UlifeDevRequest{
    public SetStillCamTimeRequest(String deviceId, int time) {
        super(deviceId, 6432);
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.time = time;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }
    class IotParam extends RequestDeviceParam {
        public int time;
    }
}
