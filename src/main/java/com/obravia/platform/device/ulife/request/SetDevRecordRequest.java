/*
 * Builds the command-983 request whose payload holds one manual record switch value, passed
 * unchanged from enable.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordRequest extends UlifeDevRequest {

    public SetDevRecordRequest(String channel, int enable) {
        super(channel, 983);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.manual_record_switch = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int manual_record_switch;
    }
}
