/*
 * Builds command 5376 that carries one interval value; the Param created by getRequestDeviceParam
 * during base construction is cast back here and filled.
 */
package com.obravia.platform.device.ulife.request;

public class SetPushAlarmIntervalRequest extends UlifeDevRequest{
    public SetPushAlarmIntervalRequest(int channel, String deviceId, int interval) {
        super(deviceId, 5376);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.interval = interval;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int interval;
    }
}
