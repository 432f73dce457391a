/*
 * Builds the command-788 request whose payload holds one duration value, passed unchanged from
 * time.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordDurationRequest extends UlifeDevRequest {

    public SetDevRecordDurationRequest(String channel, int time) {
        super(channel, 788);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_duration = time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_duration;
    }
}
