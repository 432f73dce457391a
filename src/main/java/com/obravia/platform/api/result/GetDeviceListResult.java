/*
 * Maps a device-list reply into DeviceEntity objects exposed through getDeviceEntityList. For each
 * device, in reply order, it copies id, name, owner, type, stream credentials, status, capability,
 * transport type, and software and hardware versions.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetDeviceListResponse;

import app.model.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备列表
 */
public class GetDeviceListResult extends PlatResult {
    protected List<DeviceEntity> deviceEntityList;

    public GetDeviceListResult(int commandType,int subCommand,String body) {
        super(PlatCmd.getDeviceList, commandType, subCommand, body);
    }

    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }

    @Override
    protected void response(String result) {
        GetDeviceListResponse response = gson.fromJson(result, GetDeviceListResponse.class);
        // The check reads the inherited responseCode rather than the parsed ResultCode. When that
        // code is nonzero, or the JSON parses to null, the list stays unset.
        if (response == null || responseCode != 0) return;

        if (response.Body != null) {
            // A Body with a null DeviceList gives an empty list, so a null from the getter means
            // parsing stopped before the Body was read.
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
