/*
 * Builds the command-8212 request that sets the valid flag of one timer, chosen by pin port and
 * timer id.
 */
package com.obravia.platform.device.ulife.request;

public class IotValidTimeingRequest extends UlifeDevRequest {

    public IotValidTimeingRequest(String channel, int num, int id, int enable) {
        super(channel, 8212);

        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = num;
        param.timeID = id;
        // The enable argument lands in the field named valid.
        param.valid = enable;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int timeID;
        public int valid;
    }
}
