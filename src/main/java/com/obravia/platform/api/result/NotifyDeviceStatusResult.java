package com.obravia.platform.api.result;

import com.obravia.platform.api.response.NotifyDeviceStatusResponse;

import app.model.ListResponse;
import app.model.Range;

import java.util.ArrayList;
import java.util.List;

public class NotifyDeviceStatusResult extends PlatResult {


    public NotifyDeviceStatusResult(int eventType, int code, String json) {
        super(PlatCmd.NotifyDeviceStatus, eventType, code, json);
    }

    /**
     * This field has no initializer, so the list assigned by response() during the super
     * constructor is kept.
     */
    protected List<ListResponse> deviceStatusList;

    public List<ListResponse> getDeviceStatusList() {
        return deviceStatusList;
    }

    @Override
    protected void response(String json) {
        NotifyDeviceStatusResponse response = gson.fromJson(json, NotifyDeviceStatusResponse.class);

        // Without Body, deviceStatusList stays null. With Body but no DeviceStatus, it is an empty
        // list.
        if (response == null || response.Body == null)
            return;
        deviceStatusList = new ArrayList<ListResponse>();
        List<NotifyDeviceStatusResponse.StatusBody> elem = response.Body.DeviceStatus;
        for (int ii = 0; elem != null && ii < elem.size(); ++ii) {
            NotifyDeviceStatusResponse.StatusBody status = elem.get(ii);
            ListResponse deviceStatus = new ListResponse();
            // ListResponse slots are reused: title holds the DeviceId, total the Status (1 =
            // online), items the sub-devices and ranges the pin status.
            deviceStatus.title = status.DeviceId;
            deviceStatus.total = status.Status;
            List<NotifyDeviceStatusResponse.SuvDev> devList = status.SubDevList;
            // items is created only when at least one sub-device is reported. Otherwise it is
            // left as ListResponse sets it.
            if (devList != null && devList.size() > 0) {
                deviceStatus.items = new ArrayList<ListResponse.Item>();
                for (NotifyDeviceStatusResponse.SuvDev dev : status.SubDevList) {
                    ListResponse.Item item = new ListResponse.Item();
                    int chanNum = dev.ChanNum;
                    // Item slots are reused: id holds Online and label SubId.
                    item.id = dev.Online;
                    item.label = dev.SubId;
                    deviceStatus.items.add(item);
                }
            }

            List<NotifyDeviceStatusResponse.Status> statusList = status.PinStatusList;
            // The same rule applies to pin status. Each Range also carries the parent DeviceId.
            if (statusList != null && statusList.size() > 0) {
                deviceStatus.ranges = new ArrayList<Range>();
                for (NotifyDeviceStatusResponse.Status s : status.PinStatusList) {
                    Range pinStatus = new Range();
                    // As in GetPinPortStatusResult: text holds the device id, start the pin port
                    // and end that port's status.
                    pinStatus.text = status.DeviceId;
                    pinStatus.start = s.PinPort;
                    pinStatus.end = s.PinPortStatus;

                    deviceStatus.ranges.add(pinStatus);
                }
            }

            deviceStatusList.add(deviceStatus);
        }
    }
}
