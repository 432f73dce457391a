/*
 * Builds command 6436 with one distance value, stored in the IotParam that getRequestDeviceParam
 * supplies to the base constructor and that this constructor then fills.
 */
package com.obravia.platform.device.ulife.request;

public class SetSnapDistanceRequest extends UlifeDevRequest{
    public SetSnapDistanceRequest(String deviceId, int distance) {
        super(deviceId, 6436);
        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.distance = distance;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }
    class IotParam extends RequestDeviceParam {
        public int distance;
    }
}
