/*
 * Fetches one device's sensor list from the platform and hands it to the view. isValidDeviceId
 * sends the request, and the platform later calls onPlatResult. That method reacts only to
 * getDevSensorList results with response code 0 and passes their list to showSensorList. A failed
 * response calls nothing, so the view gets neither rows nor its empty view. Device results are
 * received, but getDevInfo and every other command are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.model.DeviceEntry;
import app.ui.DevicePresenter;

import java.util.List;

public class ShowSensorPresenter extends DevicePresenter<ShowSensorView> {
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int resCode = result.getResponseCode();
        switch (cmd) {
            case getDevSensorList:
                GetDevSensorListResult getDevSensorListResult = (GetDevSensorListResult) result;
                if (getDevSensorListResult.getResponseCode() == 0) {
                    List<DeviceEntry> sensorList = getDevSensorListResult.devSensorList;
                    view.showSensorList(sensorList);
                }
                break;
            default:
                break;
        }

    }



    /**
     * Asks the platform for the device's sensor list, which onPlatResult shows; returns whether
     * the request was sent.
     */
    public boolean isValidDeviceId(String deviceId) {
        return deviceManager.getDevSensorList(deviceId);
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        switch (cmd) {
            case getDevInfo:
                break;
        }
    }
}
