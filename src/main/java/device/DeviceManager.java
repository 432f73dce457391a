package device;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.PlatformModule;

/**
 * The account's devices, one Device per uid, for the whole process. The list returned by
 * getDevices() is the live one: updates change it in place, so adapters holding it see them.
 */
public class DeviceManager {
    private static DeviceManager instance;

    private final List<Device> devices = new CopyOnWriteArrayList<>();

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public static boolean containsDevice(String uid) {
        return getInstance().getDevice(uid) != null;
    }

    public Device getDevice(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (Device device : devices) {
            if (uid.equals(device.deviceUid)) {
                return device;
            }
        }
        return null;
    }

    public Device findDeviceById(String uid) {
        return getDevice(uid);
    }

    public Device findDevice(String uid) {
        return getDevice(uid);
    }

    public List<Device> getDevices() {
        return devices;
    }

    public List<Device> getDeviceList() {
        return devices;
    }

    public List<String> getDeviceIds() {
        List<String> ids = new ArrayList<>();
        for (Device device : devices) {
            ids.add(device.deviceUid);
        }
        return ids;
    }

    public Device.SubDevice getSubDevice(String uid, int channel) {
        Device device = getDevice(uid);
        return device == null ? null : device.findSubDeviceByChannel(channel);
    }

    /**
     * Takes a fresh device list. A device already known keeps its object (and its connection,
     * capability and sub-devices) and takes the new values; a device no longer listed has its
     * connection closed and is dropped. The list keeps the new order.
     */
    public synchronized List<Device> updateDevices(List<Device> newDevices) {
        List<Device> merged = new ArrayList<>();
        if (newDevices != null) {
            for (Device fresh : newDevices) {
                Device known = getDevice(fresh.deviceUid);
                if (known == null) {
                    merged.add(fresh);
                } else {
                    known.deviceName = fresh.deviceName;
                    known.deviceType = fresh.deviceType;
                    known.isOwn = fresh.isOwn;
                    known.sDevCap = fresh.sDevCap;
                    known.isMultiSplit = fresh.isMultiSplit;
                    known.deviceSfwVer = fresh.deviceSfwVer;
                    known.deviceHdwVer = fresh.deviceHdwVer;
                    known.streamUser = fresh.streamUser;
                    known.setStreamPsw(fresh.getStreamPsw());
                    known.connType = fresh.connType;
                    known.setPlatDevOnline(fresh.isPlatDevOnline());
                    merged.add(known);
                }
            }
        }
        for (Device old : devices) {
            if (!merged.contains(old)) {
                old.releaseConnection();
            }
        }
        devices.clear();
        devices.addAll(merged);
        return devices;
    }

    public void setDevices(List<Device> newDevices) {
        updateDevices(newDevices);
    }

    /**
     * Asks the platform for the list again; the reply updates this manager.
     */
    public void refresh() {
        PlatformModule.getInstance().refreshDeviceList();
    }

    /**
     * Closes the device's connection; the device stays listed and reconnects on next use.
     */
    public void releaseDevice(String uid) {
        Device device = getDevice(uid);
        if (device != null) {
            device.releaseConnection();
        }
    }

    public synchronized void clear() {
        for (Device old : devices) {
            old.releaseConnection();
        }
        devices.clear();
    }
}
