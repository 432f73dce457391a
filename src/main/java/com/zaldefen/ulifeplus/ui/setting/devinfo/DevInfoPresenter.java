/*
 * Drives a device information screen: loadDevice caches the Device, shows its capabilities and
 * requests device info over deviceSession, and the getDevInfo reply fills the view and triggers a
 * newer-firmware lookup. The lookup has two paths chosen by the capability httpsSupport: value 1
 * uses checkNewerVer with the device type, and any other value uses queryNewerVersion with fields
 * split from the software version. Platform replies store their result here, and startUpgrade or
 * queryUpgradeInfo later read it. SD formatting is polled through sdRetryRunnable, and detach
 * cancels any retry still pending.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import app.device.model.DevInfo;
import app.device.model.TimeRange;
import device.DeviceManager;
import app.misc.ErrorMessages;
import app.misc.FormatUtils;
import app.model.UpdateInfo2;
import app.ui.DevicePresenter;

public class DevInfoPresenter extends DevicePresenter<DevInfoView> {

    /**
     * Filled from a successful queryNewerVersion reply and read by the non-https upgrade and
     * cancel requests.
     */
    public UpdateInfo2 newerVersionInfo;
    DevInfo devInfo;
    protected Device device;
    /**
     * Kept from a successful checkNewerVer reply; the https upgrade request sends its url,
     * version, MD5 and fileSize.
     */
    CheckNewerVerResult newerVerResult;

    protected int currentNtscPal;
    /**
     * Holds the requested standard until the setDevNtscPal reply succeeds, and only then is it
     * copied into currentNtscPal.
     */
    protected int pendingNtscPal;

    public void setNtscPal(int ntscPal) {
        dismissAll();
        pendingNtscPal = ntscPal;
        deviceSession.setDevNtscPal(0, ntscPal);
    }

    /**
     * Re-sends the format request while the activity is alive, because the handler can fire after
     * the screen has been destroyed.
     */
    Runnable sdRetryRunnable = new Runnable() {
        @Override
        public void run() {
            if (activity != null && !activity.isDestroyed()) {
                deviceSession.formatDevSdCard(0, 0);
            }
        }
    };

    /**
     * Dialogs are dismissed only for a forced call that has query info. If the stored result for
     * the chosen path is null, no request is sent.
     */
    public void startUpgrade(boolean force) {
        UpdateInfo2 info = newerVersionInfo;

        if (info != null && force) {
            dismissAll();
        }

        if (device.getDevCap().httpsSupport == 1) {
            if (newerVerResult != null) {
                deviceSession.getUpgradeInfo(0, 0, newerVerResult.url, newerVerResult.version, newerVerResult.MD5, newerVerResult.fileSize);
            }
        } else if (info != null) {
            deviceSession.setUpdate(0, info.url, info.size);
        }
    }

    private void upgradeFirmware(String softwareVer, String hardwareVer) {
        if (device.getDevCap().httpsSupport == 1) {
            if (devInfo != null) {
                // TextUtils.isEmpty is true for null as well, so a null devType is sent as an
                // empty string.
                if (devInfo != null && TextUtils.isEmpty(devInfo.devType)) {
                    devInfo.devType = "";
                }
                deviceManager.checkNewerVer(devInfo.devType);
            }
            return;
        }

        if (softwareVer != null) {
            String[] parts = softwareVer.split("\\.");
            if (parts != null && parts.length >= 4) {
                deviceManager.queryNewerVersion(deviceId, parts[0], parts[1], parts[3], parts[2], hardwareVer);
            } else {
                showShortToast(activity.getString(R.string.soft_version_error));
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Removes a queued format retry so it cannot run after the presenter is detached.
        handler.removeCallbacks(sdRetryRunnable);
    }

    @Override
    public void onPlatResult(PlatResult dataResult) {
        PlatResult.PlatCmd cmd = dataResult.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.queryNewerVersion) {
            if (dataResult.getResponseCode() == 0) {
                newerVersionInfo = ((QueryNewerVersionResult) dataResult).getQueryVersionInfo();
                // Only a reply whose title equals deviceId moves the switch.
                if (!TextUtils.equals(deviceId, newerVersionInfo.title)) {
                    return;
                }
                view.setSwitchState(newerVersionInfo.forced);
            }
        } else if (cmd == PlatResult.PlatCmd.checkNewerVer) {
            if (dataResult.getResponseCode() == 0) {
                // When user_type is 27, the switch follows the device's cached hasDevNewUpdate
                // flag, and the reply is not stored.
                if (27 == activity.getResources().getInteger(R.integer.user_type)) {
                    view.setSwitchState(device.hasDevNewUpdate);
                } else {
                    newerVerResult = (CheckNewerVerResult) dataResult;
                    // An update is flagged when the reply has a non-empty version that differs
                    // from gatewayVer, for example "2.0" against "1.9". The same version, or
                    // device info not yet loaded, clears the switch.
                    if (devInfo != null && !TextUtils.isEmpty(newerVerResult.version) && !newerVerResult.version.equals(devInfo.gatewayVer)) {
                        view.setSwitchState(true);
                    } else {
                        view.setSwitchState(false);
                    }
                }
            }
        }
    }

    public void queryUpgradeInfo() {
        dismissAll();

        // A cancel is sent only on the non-https path, and it uses the url and size from
        // newerVersionInfo.
        if (device.getDevCap().httpsSupport != 1) {
            deviceSession.cancelUpdate(0, newerVersionInfo.url, newerVersionInfo.size);
        }
    }

    public void clearDeviceCap() {
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        if (device != null)
            device.clearDevCap();
    }

    public void formatDevSdCard() {
        dismissAll();
        deviceSession.formatDevSdCard(0);
    }

    /**
     * Must run before any method that reads the device field, because this is where the field is
     * set.
     */
    public void loadDevice() {
        Device device = DeviceManager.getInstance().getDevice(deviceId);

        this.device = device;

        view.showDevCap(device.deviceUid, device.getDevCap());

        dismissAll();

        deviceSession.getDevInfo(0);
    }

    public void showDeviceName() {
        Device device = DeviceManager.getInstance().getDevice(deviceId);

        view.showDevName(device.deviceName);
    }

    @Override
    public void onDevResult(String uid, DevResult dataResult) {
        DevResult.DevCmd cmd = dataResult.getDevCmd();
        int code = dataResult.getResponseCode();

        switch (cmd) {
            case getDevInfo:
                dismissLoading();

                if (code == 0) {
                    // The version lookup is skipped when user_type is 27.
                    devInfo = ((GetDevInfoResult) dataResult).getDevInfo();

                    Device device = DeviceManager.getInstance().getDevice(deviceId);

                    if (27 != activity.getResources().getInteger(R.integer.user_type))
                        upgradeFirmware(devInfo.softwareVer, devInfo.hardwareVer);

                    view.showDevType(devInfo.devType);
                    view.showStatus(devInfo.hz);
                    view.showSettings(devInfo.sdStatus, FormatUtils.formatStorageSize(devInfo.usedSize), FormatUtils.formatStorageSize(devInfo.freeSize));
                    view.showMessage(devInfo.wifiSsid);
                    view.showDevId(devInfo.gatewayVer);

                    // The version shown next to the hardware version is the one the chosen update
                    // path works from: gatewayVer for https and softwareVer otherwise.
                    if (device.getDevCap().httpsSupport == 1) {
                        view.showWifi(devInfo.hardwareVer, devInfo.gatewayVer);
                    } else {
                        view.showWifi(devInfo.hardwareVer, devInfo.softwareVer);
                    }
                } else {
                    showShortToast(ErrorMessages.getMessage(code));
                }
                break;
            // Code 0 finishes the format. Code 1 leaves loading shown and retries every 2000 ms.
            // Any other code ends with an error toast.
            case formatDevSdCard:
                if (code == 0) {
                    dismissLoading();

                    deviceSession.queryFirmware(0);
                    TimeRange sdInfo = ((FormatDevSdResult) dataResult).getDevSdInfo();

                    // After formatting, sdInfo.end is shown as used space and sdInfo.start as free
                    // space, with status 0.
                    view.showSettings(0, FormatUtils.formatStorageSize(sdInfo.end), FormatUtils.formatStorageSize(sdInfo.start));

                    showShortToast(activity.getString(R.string.format_sd_success));
                } else if (code == 1) {
                    // not finished yet, ask again after a delay
                    handler.postDelayed(sdRetryRunnable, 2000);
                } else {
                    dismissLoading();
                    showShortToast(ErrorMessages.getMessage(code));
                }
                break;
            case setDevNtscPal:
                dismissLoading();
                if (code == 0) {
                    currentNtscPal = pendingNtscPal;
                    view.showStatus(currentNtscPal);
                } else {
                    showShortToast(ErrorMessages.getMessage(code));
                }
                break;
            case setUpdate:
                dismissLoading();

                if (code == 0) {
                    SetUpdateResult setUpdateResult = (SetUpdateResult) dataResult;

                    // The result code of the setUpdate reply is passed to the view as the progress
                    // value.
                    view.showProgress(setUpdateResult.getResultCode());
                } else {
                    view.showErrorCode(code);
                }
                break;
            case cancelUpdate:
                dismissLoading();

                if (code == 0) {

                } else {
                    showShortToast(ErrorMessages.getMessage(code));
                }
                break;
        }
    }
}
