/*
 * Builds a request under fixed command number 4358 carrying a_doorbell_remove_alarm for device did
 * in the body's Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellRemoveAlarmRequest extends UlifeDevRequest {
    public SetDoorbellRemoveAlarmRequest(String did, int a_doorbell_remove_alarm) {
        super(did, 4358);

        ((Param) ((RequestBody) Body).DeviceParam).a_doorbell_remove_alarm = a_doorbell_remove_alarm;
    }

    /**
     * Returning another subtype would make the constructor's cast throw ClassCastException.
     */
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_remove_alarm;
    }
}
