/*
 * Callback through which a LAN device search hands the devices it found to the screen that lists
 * them.
 */
package com.zaldefen.ulifeplus.ui.lan;

import com.zaldefen.lan.LanDevice;

import java.util.List;

public interface LanDeviceListView {
    void onDevicesFound(List<LanDevice> devices);
}
