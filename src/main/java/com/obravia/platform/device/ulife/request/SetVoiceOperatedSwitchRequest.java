/*
 * Builds command 2096 for the given channel carrying voice_operated_switch; the channel goes
 * through the three-argument base constructor, which sets it on the Param along with the command
 * type.
 */
package com.obravia.platform.device.ulife.request;

public class SetVoiceOperatedSwitchRequest extends UlifeDevRequest{
    public SetVoiceOperatedSwitchRequest(String deviceId, int Channel, int voice_operated_switch) {
        super(deviceId, Channel, 2096);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.voice_operated_switch = voice_operated_switch;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int voice_operated_switch;
    }
}
