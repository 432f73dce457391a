/*
 * Maps the extended device-list reply into DeviceEntity objects and records the reply's EndFlag;
 * both are read through getters. It shares GetDeviceListResponse with the plain device-list result
 * and copies the same device fields, adding only EndFlag.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetDeviceListResponse;

import app.model.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备列表扩展
 */
public class GetDeviceListExResult extends PlatResult {

    /**
     * Copied from Body.EndFlag, and stays 0 when parsing stops before the Body is read.
     */
    protected int endFlag;
    protected List<DeviceEntity> deviceEntityList;

    public GetDeviceListExResult(int commandType,int channel,String body){
        super(PlatCmd.getDeviceListEx, commandType, channel, body);
    }

    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }

    public int getEndFlag() {
        return endFlag;
    }

    @Override
    protected void response(String result) {
        GetDeviceListResponse response = gson.fromJson(result, GetDeviceListResponse.class);
        // The check uses the inherited responseCode, not the reply's own ResultCode, so both
        // fields stay unset whenever that code is nonzero or the JSON parses to null.
        if (response == null || responseCode != 0) return;

        if (response.Body != null) {
            endFlag = response.Body.EndFlag;
            // When a Body is present but has no DeviceList, the list is empty rather than null.
            deviceEntityList = new ArrayList<>();
            for (int i = 0; i < (response.Body.DeviceList == null ? 0 : response.Body.DeviceList.size()); i++) {
                DeviceEntity tempEntity = new DeviceEntity();
                GetDeviceListResponse.DeviceBody deviceBody = response.Body.DeviceList.get(i);
                tempEntity.id = deviceBody.DeviceId;
                tempEntity.name = deviceBody.DeviceName;
                tempEntity.owner = deviceBody.DeviceOwner;
                tempEntity.type = deviceBody.DeviceType;
                tempEntity.streamUser = deviceBody.StreamUser;
                tempEntity.streamPassword = deviceBody.StreamPassword;
                tempEntity.status = deviceBody.Status;
                tempEntity.cap = deviceBody.DeviceCap;
                tempEntity.mediaTransportType = deviceBody.MediaTransportType;
                tempEntity.sfwVer = deviceBody.DeviceSfwVer;
                tempEntity.hdwVer = deviceBody.DeviceHdwVer;
                deviceEntityList.add(tempEntity);
            }

        }
    }
}
