/*
 * Collects the area ids from the all-areas reply into AreaInfo objects, one per AreaList entry, in
 * reply order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetAllAreaInfoResponse;

import model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class GetAllAreaInfoResult extends PlatResult {

    protected List<AreaInfo> areaInfos;

    public GetAllAreaInfoResult(int resultCode, int messageId, String content) {
        super(PlatCmd.getAllAreaInfo,resultCode, messageId, content);
    }

    public List<AreaInfo> getAreaInfos() {
        return areaInfos;
    }

    protected void response(String json) {
        GetAllAreaInfoResponse obj = gson.fromJson(json, GetAllAreaInfoResponse.class);
        // All four conditions must hold, including a parsed ResultCode of 0; otherwise
        // getAreaInfos returns null rather than an empty list. An empty AreaList gives an empty
        // list.
        if(obj != null && obj.ResultCode == 0 && obj.Body != null && obj.Body.AreaList != null){
            areaInfos = new ArrayList<AreaInfo>();
            List<GetAllAreaInfoResponse.Area> areas = obj.Body.AreaList;
            for(int i=0;areas!=null&&i<areas.size();i++){
                AreaInfo areaInfo = new AreaInfo();
                // Only AreaId is copied into each AreaInfo.
                areaInfo.areaId = areas.get(i).AreaId;
                areaInfos.add(areaInfo);
            }
        }
    }
}
