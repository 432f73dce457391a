/*
 * Loads the starting name and saves the chosen one according to nameType, read from the intent.
 * Type 1004 returns the name to the caller. Types 1003 and 1006 store it in Prefs and send a
 * rename request through deviceManager. onPlatResult then updates the cached name and finishes on
 * success. loadDevName must run before saveNewName, which otherwise sees nameType 0 and does
 * nothing.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import app.misc.ErrorMessages;
import app.misc.Prefs;
import app.ui.DevicePresenter;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import device.DeviceManager;

public class ModifyDevNamePresenter extends DevicePresenter<ModifyDevNameView> {
    /**
     * Set by loadDevName; until then it is 0, which matches no branch in saveNewName.
     */
    int nameType;
    /**
     * Recorded at load time; only isNameChanged compares against it.
     */
    String originalName;
    /**
     * Holds the requested name between saveNewName and the platform reply, where it is written
     * into the cached device or sub-device.
     */
    String newName;

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int error = result.getResponseCode();
        // Only the two rename commands are handled; any other command is ignored and leaves
        // loading shown.
        if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {
            dismissLoading();
            // Code 0 means success. Any other code shows a message and keeps the screen open so
            // the user can try again.
            if (error == 0) {
                Device device = DeviceManager.getInstance().getDevice(deviceId);
                device.deviceName = newName;
                activity.finish();
            } else {
                showShortToast(ErrorMessages.getMessage(error));
            }
        } else if (PlatResult.PlatCmd.modifySubDeviceName == cmd) {
            dismissLoading();
            if (error == 0) {
                DeviceManager.getInstance().getSubDevice(deviceId, channel).subDevName = newName;
                activity.finish();
            } else {
                showShortToast(ErrorMessages.getMessage(error));
            }
        }
    }

    @Override
    public void onDevResult(String sessionId, DevResult result) {
    }

    public boolean isNameChanged(String newName) {
        // Compares only when the is_voxx resource is true; otherwise the result is always false
        // and back never prompts. The check is case-sensitive, so "Garage" against "garage" counts
        // as changed.
        if (activity.getResources().getBoolean(R.bool.is_voxx)) {
            return !TextUtils.equals(originalName, newName);
        }
        return false;
    }


    // Name type 1004 hands the name back to the caller, 1003 renames a device, 1006 a sub-device
    public void loadDevName() {
        // A missing extra defaults to 1004.
        nameType = activity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        if (nameType == 1004) {
            originalName = activity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            view.showDevName(originalName);
        } else if (nameType == 1003) {
            originalName = DeviceManager.getInstance().getDevice(deviceId).deviceName;
            view.showDevName(originalName);
        } else if (nameType == 1006) {
            originalName = activity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            view.showDevName(originalName);
        }
    }

    public void saveNewName(String newName) {
        if (nameType == 1004) {
            // The name goes back under the same extra key with result code 1005; no platform call
            // is made.
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", newName);
            activity.setResult(1005, intent);
            activity.finish();
        } else if (nameType == 1003) {
            dismissAll();
            ModifyDevNamePresenter.this.newName = newName;
            // The Prefs key is the device id itself.
            Prefs.putString(deviceId, newName);
            deviceManager.renameDevice(deviceId, newName);
        } else if (nameType == 1006) {
            dismissAll();
            ModifyDevNamePresenter.this.newName = newName;
            // The key is built from id and channel; for example, id "cam1" and channel 2 give
            // "cam1_subDevChn=2_subDevName".
            Prefs.putString(deviceId + "_subDevChn=" + channel + "_subDevName", newName);
            deviceManager.updateSubDeviceName(deviceId, channel, newName);
        }
    }

}
