/*
 * Builds command 2112 addressed to projectionId, placing the switchs value in
 * projection_light_param of the Param that the base constructor obtained from
 * getRequestDeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class SetProjectionLightRequest extends UlifeDevRequest{
    public SetProjectionLightRequest(String projectionId, int switchs) {
        super(projectionId, 2112);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.projection_light_param = switchs;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int projection_light_param;
    }
}
