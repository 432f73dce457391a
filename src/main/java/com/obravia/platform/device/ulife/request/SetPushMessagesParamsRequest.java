/*
 * Builds command 4392 carrying a seconds value and six per-event switches for move, voice, cry,
 * human, temperature and PIR, each copied into the Param field of the same name.
 */
package com.obravia.platform.device.ulife.request;

public class SetPushMessagesParamsRequest extends UlifeDevRequest{
    public SetPushMessagesParamsRequest(String deviceId, int channel, int second, int moveSwitch, int voiceSwitch, int crySwitch, int humanSwitch, int temperatureSwitch, int pirSwitch) {
        super(deviceId, 4392);
        // Body already holds the Param made by getRequestDeviceParam, so the arguments are written
        // into that object rather than a new one.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.second = second;
        param.moveSwitch = moveSwitch;
        param.voiceSwitch = voiceSwitch;
        param.crySwitch = crySwitch;
        param.humanSwitch = humanSwitch;
        param.temperatureSwitch = temperatureSwitch;
        param.pirSwitch = pirSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int second;
        public int moveSwitch;
        public int voiceSwitch;
        public int crySwitch;
        public int humanSwitch;
        public int temperatureSwitch;
        public int pirSwitch;
    }
}
