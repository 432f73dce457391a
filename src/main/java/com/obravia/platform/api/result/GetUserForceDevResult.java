/*
 * Parses a user's forced-device reply into LabelSet entries, one per device in reply order,
 * mapping DevId to name, DevName to value and DevCap to description.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetUserForceDevResponse;

import app.model.LabelSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户的强制设备列表
 */
public class GetUserForceDevResult extends PlatResult{

    public List<LabelSet> forceDevList;

    public GetUserForceDevResult(int commandType, int channel,String body){
        super(PlatCmd.getUserForceDev,commandType,channel,body);
    }

    @Override
    protected void response(String result) {
        GetUserForceDevResponse response = gson.fromJson(result, GetUserForceDevResponse.class);
        if (response == null) return ;
        if (response.ResultCode != 0) return;
        // A null reply, a nonzero ResultCode or a missing Body leaves forceDevList null. A Body
        // without ForceDevList yields an empty list.
        if (response.Body == null) return ;
        forceDevList = new ArrayList<>();
        for (int i=0;i<(response.Body.ForceDevList == null ? 0: response.Body.ForceDevList.size());i++){
            LabelSet labelSet = new LabelSet();
            GetUserForceDevResponse.Data data = response.Body.ForceDevList.get(i);
            labelSet.name = data.DevId;
            labelSet.value = data.DevName;
            labelSet.description = data.DevCap;
            forceDevList.add(labelSet);
        }
    }
}
