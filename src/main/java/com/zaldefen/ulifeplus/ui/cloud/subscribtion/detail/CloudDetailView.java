/*
 * Callbacks the presenter uses to send the device's cloud status and the available service menu
 * list to the screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

interface CloudDetailView {

    void setCloudStatus(String status, boolean init, DeviceCloudServiceInfo cloudServiceInfo);
    void showCloudServices(List<CloudSetMenuInfo> allMeal);
}
