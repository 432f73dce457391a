/*
 * Builds command 4386 carrying a Volume value, placed into the Param that the base constructor
 * obtained from getRequestDeviceParam and stored in Body.
 */
package com.obravia.platform.device.ulife.request;

public class SetSpeakerVolumeRequest extends UlifeDevRequest{
    public SetSpeakerVolumeRequest(String deviceId, int channel, int Volume) {
        super(deviceId, 4386);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.Volume = Volume;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int Volume;
    }
}
