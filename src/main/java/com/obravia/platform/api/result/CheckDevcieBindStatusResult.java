/*
 * Reports a device's bind status as a Counter whose value is the reply's BindStatus.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.CheckDevcieBindStatusResponse;

import app.model.Counter;

public class CheckDevcieBindStatusResult extends PlatResult{
    protected Counter info;

    public CheckDevcieBindStatusResult(int resultCode, int messageId, String content) {
        super(PlatCmd.checkDevcieBindStatus,resultCode, messageId, content);
    }

    public Counter getBindStatusInfo() {
        return info;
    }

    protected void response(String json){
        CheckDevcieBindStatusResponse obj = gson.fromJson(json, CheckDevcieBindStatusResponse.class);
        // The Counter is created only for a zero responseCode with a parsed Body; otherwise
        // getBindStatusInfo returns null, which callers must handle.
        if(responseCode==0 && obj!=null && obj.Body!=null){
            info = new Counter();
            String devid = obj.Body.DeviceId;
            info.value = obj.Body.BindStatus;
        }
    }
}
