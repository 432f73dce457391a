/*
 * Builds a volume request under fixed command number 4118, passing both did and type to the
 * three-argument superclass constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetGatewayVolumeRequest extends UlifeDevRequest {
    public SetGatewayVolumeRequest(String did, int type, int volume) {
        super(did, type, 4118);

        ((Param) ((RequestBody) Body).DeviceParam).Volume = volume;
    }

    /**
     * Returns Param, the type the constructor casts DeviceParam to before setting Volume.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Volume;
    }
}
