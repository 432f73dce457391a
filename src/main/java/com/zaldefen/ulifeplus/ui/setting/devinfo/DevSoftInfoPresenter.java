/*
 * Feeds DevSoftInfoActivity through DevInfoListener. loadSubDevice shows the current and newer
 * versions cached on the Device. startUpgrade sends getUpgradeInfo with the cached newerVerResult.
 * onDevResult turns upgrade info and status replies into progress or error callbacks. A successful
 * getUpgradeInfo reply immediately requests the first status, which starts the activity's polling
 * loop.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAutoUpgradeResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import app.device.model.DevCredential;
import device.DeviceManager;
import app.misc.ErrorMessages;
import app.misc.ToastHelper;
import app.ui.DevicePresenter;

public class DevSoftInfoPresenter extends DevicePresenter<DevInfoListener> {
    /**
     * Set both by the activity's handleIntent and again by loadSubDevice.
     */
    protected Device device;
    protected DevCredential subDevInfo;
    CheckNewerVerResult newerVerResult;

    @Override
    public void onPlatResult(PlatResult dataResult) {
    }

    public void checkHttps() {
        dismissAll();
        int httpsSupport = device.getDevCap().httpsSupport;
    }

    public void requestUpgradeInfo() {
        deviceSession.getUpgradeStatus(0);
    }

    @Override
    public void onDevResult(String deviceUid, DevResult data) {
        // Replies for any other device are ignored.
        if (!TextUtils.equals(deviceUid, deviceId))
            return;

        int status = data.getResponseCode();

        DevResult.DevCmd cmd = data.getDevCmd();

        switch (cmd) {
            case getSubDeviceInfo:
                dismissLoading();
                if (data.getResponseCode() == 0) {
                    subDevInfo = ((GetSubDeviceInfoResult) data).subDeviceInfo;

                    // The reply's password field is what gets shown as the version text.
                    view.onNameChanged(subDevInfo.password);

                    DevCap devCap = device.getDevCap();

                    // The newer-version check runs only when capabilities exist with httpsSupport
                    // 1, and the user field is passed as its argument.
                    if (devCap != null && devCap.httpsSupport == 1)
                        deviceManager.checkNewerVer(subDevInfo.user);
                }
                break;
            case getUpgradeInfo:
                dismissLoading();
                // Success goes straight to a status request; failure codes go to onTypeChanged,
                // where 10001 opens the low-version dialog.
                if (status == 0)
                    deviceSession.getUpgradeStatus(0);
                else
                    view.onTypeChanged(status);
                break;
            case getUpgradeStatus:
                if (status == 0) {
                    GetUpgradeStatusResult dataResult = (GetUpgradeStatusResult) data;

                    int state = dataResult.upgradeProgress;
                    int progress = dataResult.upgradeStatus;
                    // upgradeProgress is passed first, where the activity treats it as progress,
                    // and upgradeStatus second, where it is treated as state.
                    view.onRangeChanged(state, progress);
                } else {
                    view.onTypeChanged(status);
                }
                break;
            case getAutoUpgrade:
                if (status == 0)
                    view.onCountChanged(((GetAutoUpgradeResult) data).enable);
                break;
            case setAutoUpgrade:
                if (status == 0) {
                    ToastHelper.showIconToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                } else {
                    ToastHelper.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(status), R.dimen.w_22px);
                }
                break;
        }
    }

    public void loadSubDevice() {
        device = DeviceManager.getInstance().getDevice(deviceId);

        device.findSubDeviceByChannel(channel);

        // Only owned devices fill the view. Both branches send the same values, so onResult alone
        // decides visibility from hasNewVer, and newerVerResult must not be null here.
        if (device.isOwn) {
            String version = device.devInfo.softwareVer;
            view.onNameChanged(version);

            newerVerResult = device.checkNewerVerResult;
            boolean hasNewVer = device.hasDevNewUpdate;
            if (hasNewVer) {
                view.onResult(hasNewVer, newerVerResult.version, newerVerResult.desc);
            } else {
                view.onResult(hasNewVer, newerVerResult.version, newerVerResult.desc);
            }
        }
    }

    public void setAutoUpgrade(int enable) {
        device.getConnection().setAutoUpgrade(0, enable);
    }

    public void startUpgrade(boolean force) {
        if (force) {
            dismissAll();
        }

        // Needs newerVerResult from loadSubDevice; the second argument here is 1.
        deviceSession.getUpgradeInfo(0, 1, newerVerResult.url, newerVerResult.version, newerVerResult.MD5, newerVerResult.fileSize);

    }
}
