/*
 * Rejects a name that matches, ignoring case, the name of another owned device, and shows a
 * repeat-name toast. Keeping a device's own name passes, because its uid equals the id being
 * checked. Devices not owned are never compared.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import device.DeviceManager;

public class ModifyDevNameActivityCM extends ModifyDevNameActivity {

    @Override
    public boolean isNameAvailable(String newName, String idToValid) {
        for (Device device : DeviceManager.getInstance().getDeviceList()) {
            if (device.isOwn) {
                if (device.deviceName.equalsIgnoreCase(newName) && !device.deviceUid.equalsIgnoreCase(idToValid)) {
                    showToast(getString(R.string.repeat_name));
                    return false;
                }
            }
        }
        return true;
    }
}
