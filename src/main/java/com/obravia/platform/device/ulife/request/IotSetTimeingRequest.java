/*
 * Builds the command-8196 request that sets a timer on a pin port, with its id, on/off value,
 * duration and optional rule list.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class IotSetTimeingRequest extends UlifeDevRequest {

    public IotSetTimeingRequest(String uid, int num, int timeid, int enable, int duration, List<Integer> execution_rule) {
        super(uid, 8196);

        IotParam param = (IotParam) ((RequestBody) Body).DeviceParam;
        param.PinPort = num;
        param.device_switch = enable;
        param.time = duration;
        param.timeID = timeid;
        // A null rule list leaves execution_rule null. Otherwise the values are copied into a new
        // list, so later edits to the caller's list don't reach the request.
        if (execution_rule != null) {
            param.execution_rule = new ArrayList<>();
            param.execution_rule.addAll(execution_rule);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int timeID;
        public int device_switch;
        public int time;
        public List<Integer> execution_rule;
    }
}
