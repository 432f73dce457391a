/*
 * Reads the device's JSON reply to the iotSetTimeing command into a pin port and a ChannelList.
 * gson fills the nested Response classes. parserJson then builds a fresh ChannelList whose
 * channels are the execution_rule integers from DeviceParam.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

import app.device.model.ChannelList;

public class IotSetTimeingResult extends DevResult {
    public IotSetTimeingResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, DevCmd.iotSetTimeing, resultCode, flag, jsonResult);
    }

    public int pinPort;
    public ChannelList iotTimeingInfo;

    @Override
    protected void parserJson(String jsonResult) {
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            pinPort = response.Body.DeviceParam.PinPort;
            // A new ChannelList and a new list are made on each successful parse, so earlier
            // results are replaced rather than appended to, and channels is a different list from
            // the one gson created.
            iotTimeingInfo = new ChannelList();
            iotTimeingInfo.channels = new ArrayList<>();
            // Order is kept: execution_rule [1, 3, 5] gives channels [1, 3, 5].
            iotTimeingInfo.channels.addAll(response.Body.DeviceParam.execution_rule);
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int timeID;
            public List<Integer> execution_rule;
            public int time;
            public int device_switch;
        }
    }
}
