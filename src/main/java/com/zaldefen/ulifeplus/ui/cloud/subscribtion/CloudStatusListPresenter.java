/*
 * Loads the cloud status list through two requests and hands it to the view. loadCloudStatus asks
 * for every device's menu info; a successful, non-empty reply is stored in deviceList, and
 * handleDeviceList then requests the user's force device list. That second reply fills in the name
 * and capability of transferred entries before the list is shown. A getCloudCurrentService result
 * is forwarded as a single-row update. selectedPosition is written and read by the list activity.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.text.TextUtils;

import device.DeviceManager;
import app.model.LabelSet;
import app.result.AllDevicesSetMenuResult;
import app.result.CloudCurrentServiceResult;
import app.ui.DevicePresenter;

import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

public class CloudStatusListPresenter extends DevicePresenter<CloudStatusListView> {

    /**
     * Stays -1 until the list activity records a tapped row.
     */
    protected int selectedPosition = -1;
    /**
     * Set from the first reply and updated in place by the second; the list activity passes it on
     * to the detail screen.
     */
    List<DeviceCloudServiceInfo> deviceList;

    public void loadCloudStatus() {
        dismissAll();
        deviceManager.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceIds());
    }

    public void removeCloudService(String deviceId) {
        dismissAll();
        deviceManager.deleteCloudService(deviceId);
    }

    /**
     * Issues the second request; its reply is handled in onPlatResult under getUserForceDev.
     */
    public void handleDeviceList(List<DeviceCloudServiceInfo> list) {
        dismissAll();
        deviceManager.getUserForceDev();
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (cmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            dismissLoading();
            if (code == 0) {
                deviceList = ((AllDevicesSetMenuResult) result).getDeviceList();
                if (deviceList != null && !deviceList.isEmpty()) {
                    handleDeviceList(deviceList);
                }
            }
        } else if (cmd == PlatResult.PlatCmd.getUserForceDev) {
            dismissLoading();
            if (code == 0) {
                List<LabelSet> eventDevices = ((GetUserForceDevResult) result).forceDevList;
                if (eventDevices != null && !eventDevices.isEmpty()) {
                    // Only entries with status "7" are renamed. A LabelSet matches when its name
                    // equals the device id; its value becomes the device name and its description
                    // becomes the capability.
                    for (DeviceCloudServiceInfo deviceCloudServiceInfo : deviceList) {
                        if (deviceCloudServiceInfo.getCloudSetMenuInfo() != null) {
                            if (TextUtils.equals(deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus(), "7")) {
                                for (LabelSet eventDevice : eventDevices) {
                                    if (deviceCloudServiceInfo.getDeviceId().equals(eventDevice.name)) {
                                        deviceCloudServiceInfo.setDeviceName(eventDevice.value);
                                        deviceCloudServiceInfo.setDevCap(eventDevice.description);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Shown even when the force list is null or empty, with names unchanged; a
                // non-zero code shows nothing.
                view.showDeviceList(deviceList);
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudCurrentService) {
            CloudCurrentServiceResult result2 = (CloudCurrentServiceResult) result;
            view.updateMenuInfo(result2.getMenuInfo());
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
