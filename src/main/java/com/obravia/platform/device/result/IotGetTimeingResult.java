/*
 * Converts a listing of channel timers into ChannelList objects. parserJson decodes the reply,
 * copies pageNum and PinPort, then walks timeing_list. For each Data entry it builds a ChannelList
 * whose channels hold that entry's execution_rule integers. Only the execution_rule values reach
 * iotTimeingInfos.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

import app.device.model.ChannelList;

public class IotGetTimeingResult extends DevResult {

    public int pageNum;
    public int pinPort;
    /**
     * Null when timeing_list is absent or empty. Otherwise it holds one ChannelList per entry, in
     * reply order.
     */
    public List<ChannelList> iotTimeingInfos;

    public IotGetTimeingResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.iotGetTimeing, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public IotGetTimeingResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int pageNum;    //总页数
            public List<Data> timeing_list;
            public int PinPort;        //通道号
        }
    }

    /**
     * Gson fills one Data for each timeing_list element, so its field names must match the JSON
     * keys.
     */
    protected class Data {

        public int timeID;           //定时id
        public int time;             //时间
        public int device_switch;    //定时的状态
        public int valid;            //定时是否有效
        public List<Integer> execution_rule;    //定时器执行的时间
    }

    @Override
    protected void parserJson(String responseStr) {
        IotGetTimeingResult.Response rsp = gson.fromJson(responseStr, IotGetTimeingResult.Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            pageNum = rsp.Body.DeviceParam.pageNum;
            pinPort = rsp.Body.DeviceParam.PinPort;

            List<Data> dataList = rsp.Body.DeviceParam.timeing_list;
            if (dataList != null && dataList.size() > 0) {
                // A new list is made on each parse, so earlier results are replaced rather than
                // appended to.
                iotTimeingInfos = new ArrayList<>();
                for (Data data : dataList) {
                    ChannelList iotInfo = new ChannelList();
                    int deviceSwitch = data.device_switch;
                    iotInfo.channels = new ArrayList<>();
                    iotInfo.channels.addAll(data.execution_rule);
                    iotTimeingInfos.add(iotInfo);
                }
            }
        }
    }
}
