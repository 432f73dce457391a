/*
 * Callbacks the presenter uses to hand the screen the full device list and single-row menu
 * updates.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

interface CloudStatusListView {
    void showDeviceList(List<DeviceCloudServiceInfo> list);

    void updateMenuInfo(CloudSetMenuInfo menuInfo);
}
