/*
 * Parses a pin-port status reply into Range objects, reusing their generic fields: text holds the
 * device id, start the pin port and end that port's status. One Range is made per entry, in reply
 * order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetPinPortStatusResponse;

import app.model.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取引脚端口当前状态
 */
public class GetPinPortStatusResult extends PlatResult{

    public List<Range> pinPortStatusList;


    public GetPinPortStatusResult(int commandType,int channel,String body){
        super(PlatCmd.getPinPortStatus,commandType,channel,body);

    }

    @Override
    protected void response(String result) {
        GetPinPortStatusResponse response = gson.fromJson(result, GetPinPortStatusResponse.class);
        if (response == null) return;
        if (response.ResultCode !=0  ) return;

        if (response.Body == null) return;
        // An empty or absent PinPortList returns before the list is made, so pinPortStatusList
        // stays null rather than empty. The same holds for a null reply, a nonzero ResultCode or a
        // missing Body.
        if (response.Body.PinPortList == null || response.Body.PinPortList.size()  <=0 ) return ;

        pinPortStatusList = new ArrayList<>();

        for (GetPinPortStatusResponse.Data data: response.Body.PinPortList){
            Range range = new Range();
            range.text = data.DeviceId;
            range.start = data.PinPort;
            range.end = data.PinPortStatus;
            pinPortStatusList.add(range);
        }



    }
}
