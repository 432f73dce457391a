/*
 * Callback a device list screen implements to clear its list or show devices, optionally with a
 * dot state flag.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

/**
 * 设备列表回调
 */

interface DeviceListCallback {
    void clearDevices();

    public void showDevicesWithState(boolean showDot, List<Device> devices);

    public void showDevices(List<Device> devices);
}
