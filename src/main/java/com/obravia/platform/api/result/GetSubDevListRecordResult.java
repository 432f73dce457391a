/*
 * Parses a reply listing a device's sub-devices into DownloadItem objects, alongside the parent
 * device id and name. Each item stores the parent id in name, the sub-device id in url and the
 * channel name in tag.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetSubDevListRecordResponse;

import app.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备下的子设备列表
 */
public class GetSubDevListRecordResult extends PlatResult{

    public String deviceId;
    public String deviceName;
    public List<DownloadItem> subDevList;

    public GetSubDevListRecordResult(int commandType,int channel, String body) {
        super(PlatCmd.getSubDevListRecord, commandType,channel, body);
    }

    @Override
    protected void response(String result) {
        GetSubDevListRecordResponse response = gson.fromJson(result, GetSubDevListRecordResponse.class);
        // Parsing is gated on the inherited responseCode rather than the reply's ResultCode.
        if (responseCode != 0) return;
        if (response.Body == null)
            return;
        deviceId = response.Body.DeviceId;
        deviceName = response.Body.DeviceName;
        // The parent id and name are kept even when SubDevList is empty or absent, in which case
        // subDevList stays null.
        if (response.Body.SubDevList == null || response.Body.SubDevList.size() ==0) return;
        subDevList = new ArrayList<>();

        for (GetSubDevListRecordResponse.Sub sub: response.Body.SubDevList){
            DownloadItem item = new DownloadItem();
            item.name = response.Body.DeviceId;
            item.url = sub.SubDevId;
            item.tag = sub.ChanName;
            subDevList.add(item);
        }
    }
}
