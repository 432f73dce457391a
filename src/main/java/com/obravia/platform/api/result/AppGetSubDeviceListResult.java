/*
 * Groups the sub-devices in the reply by their parent DeviceId, storing each one as a DownloadItem
 * in devSubEntitis. The map is built only when the parsed reply's own ResultCode is 0 and a Body
 * is present; otherwise the field stays null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AppGetSubDeviceListResponse;

import app.model.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppGetSubDeviceListResult extends PlatResult {
    /**
     * Keyed by DeviceId; each list keeps the reply's order for that device.
     */
    public Map<String, List<DownloadItem>> devSubEntitis;

    public AppGetSubDeviceListResult(int resultCode, int requestId, String json) {
        super(PlatCmd.appGetSubDeviceList, resultCode, requestId, json);
    }

    protected void response(String str) {
        AppGetSubDeviceListResponse obj = gson.fromJson(str, AppGetSubDeviceListResponse.class);
        if (obj != null && obj.Body != null && obj.ResultCode == 0) {
            devSubEntitis = new HashMap<String, List<DownloadItem>>();
            for (int i = 0; obj.Body.SubDevList != null && i < obj.Body.SubDevList.size(); i++) {
                AppGetSubDeviceListResponse.SubDeviceBody requestBody = obj.Body.SubDevList.get(i);
                DownloadItem subEntitie = new DownloadItem();
                // The list is looked up or created before the item is filled, so entries (D1,S1),
                // (D1,S2), (D2,S3) end as {D1: [S1, S2], D2: [S3]}. A null DeviceId is a valid
                // HashMap key and gathers all such entries under null.
                List<DownloadItem> subs = devSubEntitis.get(requestBody.DeviceId);
                if (subs == null) {
                    subs = new ArrayList<DownloadItem>();
                    devSubEntitis.put(requestBody.DeviceId, subs);
                }

                // DownloadItem fields hold sub-device data here: name is the DeviceId, url the
                // SubId, tag the channel name, level the channel number and size the status.
                subEntitie.name = requestBody.DeviceId;
                subEntitie.url = requestBody.SubId;
                subEntitie.tag = requestBody.ChanName;
                subEntitie.level = requestBody.ChanNum;
                subEntitie.size = requestBody.Status;
                subs.add(subEntitie);
            }
        }
    }
}
