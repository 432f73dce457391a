/*
 * Builds the command-2076 request whose payload holds one deduct weight value, passed through
 * without range checks.
 */
package com.obravia.platform.device.ulife.request;

public class SetDeductWeightRequest extends UlifeDevRequest {

    public SetDeductWeightRequest(String channel, int weight) {
        super(channel, 2076);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.deduct_weight = weight;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int deduct_weight;
    }
}
