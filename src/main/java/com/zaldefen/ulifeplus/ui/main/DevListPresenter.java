/*
 * Keeps the device list screen in step with the platform: it reloads the list, sorts it, shows it,
 * and asks online devices for capabilities and, with user_type 27, for device info. Device replies
 * come back through onDevResult. A device info reply leads to a newer-version query, and the
 * platform's answer sets each matching device's update flag before the rows are redrawn. Network
 * loss and status notifications schedule run five seconds later, and each later notice replaces
 * the pending run.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.Collections;
import java.util.List;

import app.ui.DevicePresenter;
import device.DeviceManager;
import app.misc.DevCapParser;
import app.misc.NetworkStateUtils;

/**
 * run() is posted on handler as a delayed list refresh. detach removes any pending post, and this
 * presenter from the devices' connections, so neither can reach it after the view is gone.
 */
public class DevListPresenter extends DevicePresenter<DeviceListCallback> implements Runnable {

    /**
     * The first network callback and the first status notification only clear these flags, so
     * neither triggers a redraw or a delayed refresh.
     */
    private boolean mFirstStatus = true;
    private boolean mFirstNotify = true;

    @Override
    public void detach() {
        super.detach();
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        // This presenter is removed only from the connections of devices that are online on the
        // platform at this moment.
        for (Device device : DeviceManager.getInstance().getDevices()) {
            if (device.isPlatDevOnline()) {
                device.getConnection().removeListener(this);
            }
        }
    }

    @Override
    public void onNetworkChanged(int status) {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        // Status -1 marks every device offline. After the first callback the rows are also redrawn
        // and a refresh is scheduled five seconds later, which run performs only if the network is
        // back.
        if (-1 == status) {
            for (Device device : devices) {
                device.setOnline(false);
                device.setPlatDevOnline(false);
            }
            if (!mFirstStatus) {
                view.clearDevices();
                handler.postDelayed(this, 5000);
            }
            mFirstStatus = false;
        } else {
            // Any other status cancels a pending refresh and reloads the list at once.
            if (!mFirstStatus) {
                handler.removeCallbacks(this);
                deviceManager.refreshDeviceList();
            }
            mFirstStatus = false;
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        int errCode = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        switch (cmd) {
            case getDeviceList:
                if (errCode == 0) {
                    List<Device> devices = DeviceManager.getInstance().getDevices();
                    // The list returned by the device manager is sorted in place before it is
                    // shown.
                    Collections.sort(devices);
                    view.showDevicesWithState(true, devices);
                    for (Device device : devices) {
                        // Capabilities are requested only from online devices that have no parsed
                        // capability and an sDevCap that is empty or shorter than two characters.
                        // Adding this presenter as a listener sends the reply to onDevResult.
                        if (device.isPlatDevOnline() && ((TextUtils.isEmpty(device.sDevCap) || device.sDevCap.length() < 2) && device.getDevCap() == null)) {
                            device.getConnection().addListener(this);
                            device.getConnection().getDevCapability(0);
                        }
                    }
                    if (activity.getResources().getInteger(R.integer.user_type) == 27) {
                        for (Device device : devices) {
                            if (device.isPlatDevOnline()) {
                                device.getConnection().addListener(this);
                                device.getConnection().getDevInfo(0);
                            }
                        }
                    }
                } else {
                    view.showDevicesWithState(false, null);
                }
                break;
            case NotifyDeviceStatus:
                List<Device> devices = DeviceManager.getInstance().getDevices();
                // An empty list is not passed to the view.
                if (devices.size() != 0) {
                    Collections.sort(devices);
                    view.showDevices(devices);
                }

                // Each later notification cancels the pending refresh and starts a new five-second
                // wait, so notices at 0 s and 3 s lead to one refresh at 8 s.
                if (!mFirstNotify) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 5000);
                }
                mFirstNotify = false;
                break;
            case queryNewerVersion:
                if (errCode == 0) {
                    // A successful version query only redraws the rows.
                    view.clearDevices();
                }
                break;
            case checkNewerVer:
                if (result.getResponseCode() == 0) {
                    CheckNewerVerResult checkNewerVerResult = (CheckNewerVerResult) result;
                    Device device;
                    List<Device> devices2 = DeviceManager.getInstance().getDevices();
                    for (Device device2 : devices2) {
                        // Devices are matched by devType, so every device of that type gets the
                        // result. The versions are compared part by part, numbers by value. An
                        // empty offered version clears the update flag.
                        if (device2.devInfo != null && TextUtils.equals(checkNewerVerResult.deviceType, device2.devInfo.devType)) {
                            device = device2;
                            device.checkNewerVerResult = checkNewerVerResult;
                            if (TextUtils.isEmpty(checkNewerVerResult.version)) {
                                device.hasDevNewUpdate = false;
                            } else if (compareVersions(device.devInfo.softwareVer, checkNewerVerResult.version) < 0) {
                                device.hasDevNewUpdate = true;
                            } else {
                                device.hasDevNewUpdate = false;
                            }
                        }
                    }
                    view.clearDevices();
                }
                break;
            // The attribute reply is handled whatever its code: the add-device info is released
            // and the list is reloaded.
            case modifyDeviceAttr:
                AddDeviceInfo.release();
                refreshDeviceList();
                break;
            default:
                break;
        }
    }

    /**
     * Compares dotted versions part by part, ignoring case; of two numbers of different lengths
     * the longer is the greater, so 1.2.9 comes before 1.2.10.
     */
    private static int compareVersions(String a, String b) {
        // Parts of equal length compare as text, so 09 against 10 is negative. When all shared
        // parts match, the version with more parts is greater, so 1.2 comes before 1.2.0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            boolean numbers = x[i].matches("\\d+") && y[i].matches("\\d+") && x[i].length() != y[i].length();
            int c = numbers ? x[i].length() - y[i].length() : x[i].compareToIgnoreCase(y[i]);
            if (c != 0) {
                return c;
            }
        }
        return x.length - y.length;
    }

    @Override
    public void run() {
        // The refresh runs only when the network type is not -1, so a delayed post during an
        // outage does nothing.
        if (-1 != NetworkStateUtils.getNetworkType(activity)) {
            deviceManager.refreshDeviceList();
        }
    }

    /**
     * Forwards a name that the fragment has already checked against the other devices' names.
     */
    public void updateDeviceName(String deviceId, String name) {
        deviceManager.renameDevice(deviceId, name);
    }

    public void refreshDeviceList() {
        deviceManager.refreshDeviceList();
    }

    @Override
    public void onDevResult(String uuid, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        Device device = DeviceManager.getInstance().getDevice(uuid);
        // A capability reply for a known device is parsed, stored and followed by a redraw;
        // replies for devices the manager does not have are ignored.
        if (device != null && DevResult.DevCmd.getDevCapability == cmd) {
            if (result.getResponseCode() == 0) {
                device.saveDevCap(DevCapParser.parseCapability(uuid, (GetDevCapabilityResult) result));
                view.clearDevices();
            }
        }
        // With user_type 27, a device info reply is stored and its devType is passed to
        // checkNewerVer, whose platform reply arrives in onPlatResult.
        if (activity.getResources().getInteger(R.integer.user_type) == 27 && device != null && DevResult.DevCmd.getDevInfo == cmd) {
            if (result.getResponseCode() == 0) {
                device.devInfo = ((GetDevInfoResult) result).getDevInfo();
                deviceManager.checkNewerVer(device.devInfo.devType);
            }
        }
    }
}
