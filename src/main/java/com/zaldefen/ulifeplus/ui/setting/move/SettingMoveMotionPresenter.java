/*
 * Keeps the device's confirmed motion-detection state and sits between the settings screen and the
 * device session. loadSettings requests the current setting and shows the preview. The
 * getMotionDetect response converts the device mode into a level of 0, 50 or 100 and pushes it to
 * the view. sendSettings stores the requested values as pending and sends them. A successful
 * setMotionDetect response copies the pending values into the confirmed fields, while a failure
 * restores the view to the confirmed ones.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.util.Arrays;

import app.device.model.RecordSettings;

import app.misc.ErrorMessages;
import app.misc.FileUtils;
import app.misc.ToastUtils;

import app.ui.DevicePresenter;

import weekday.Defaults;

/**
 * Setting Move Motion Presenter
 */
public class SettingMoveMotionPresenter extends DevicePresenter<SettingMoveMotionView> {

    /**
     * 当前移动侦测是否打开.
     */
    private boolean enabled = false;
    /**
     * 当前移动侦测灵敏度.
     */
    private int level = 0;
    /**
     * Starts as 16 false entries and is replaced by the array from the device response, so before
     * loading, changes are measured against all-unselected.
     */
    private boolean[] selectedItems = new boolean[16];

    /**
     * Values from the last sendSettings call, held until the device answers; they become the
     * confirmed state only on success.
     */
    private boolean pendingEnabled;
    private int pendingLevel;
    private boolean[] pendingSelectedItems;

    /**
     * 获取当前移动侦测设置是否被改变过
     *
     * @param enabled       新的移动侦测是否打开
     * @param level         新的移动侦测灵敏度
     * @param selectedItems 新的选中项
     * @return true:改变过
     */
    public boolean isSettingChanged(boolean enabled, int level, boolean[] selectedItems) {
        // Arrays.equals needs equal length and equal entries at each index, so an array of another
        // length counts as a change. Example: stored enabled true and level 50, with the user
        // moving the level to 100, returns true.
        return this.enabled != enabled || this.level != level || !Arrays
                .equals(this.selectedItems, selectedItems);
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int errorCode = result.getResponseCode();
        if (DevResult.DevCmd.getMotionDetect == devCmd) { //获取移动侦测设置响应
            dismissLoading();
            if (errorCode == 0) {
                RecordSettings recordSettings = ((GetMotionDetectResult) result).getDetectInfo();
                // Only a schedule value of 1 counts as enabled.
                enabled = recordSettings.schedule == 1;
                int mode = recordSettings.mode;
                // Mode to level: 30 gives 100, 60 gives 50, and any other mode gives 0. That
                // includes 90, which sendSettings uses for level 0, so the round trip keeps all
                // three levels.
                if (mode == 30) {
                    level = 100;
                } else if (mode == 60) {
                    level = 50;
                } else {
                    level = 0;
                }
                selectedItems = recordSettings.weekdays;
                view.showMotionSettings(enabled, level, selectedItems);
            } else {
                // 获取设备移动侦测报警设置失败
                showShortToast(ErrorMessages.getMessage(errorCode));
            }
        } else if (DevResult.DevCmd.setMotionDetect == devCmd) { // 设置移动侦测响应
            dismissLoading();
            if (errorCode == 0) {
                // 保存设置成功
                enabled = pendingEnabled;
                level = pendingLevel;
                selectedItems = pendingSelectedItems;

                ToastUtils.showIconToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                // 设置页面不允许保存
                view.setSaveHidden(true);
                // The save text stays hidden while the screen waits to close.
                finishAfterDelay();
            } else {
                // 移动侦测报警保存失败
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errorCode), R.dimen.w_22px);
                // Reverts the controls to the confirmed values and shows the save text again so
                // the user can retry.
                view.showMotionSettings(enabled, level, selectedItems);
                view.setSaveHidden(false);
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    /**
     * 加载移动侦测设置
     */
    public void loadSettings() {
        dismissAll();
        // 获取移动侦测报警设置
        deviceSession.getMotionDetect(0);
        // The preview path is built from the current user name and deviceId and shown at once,
        // without waiting for the device response.
        String previewPath = FileUtils.getPreviewPath(UserInfo.getUserName(), deviceId);
        view.showPreview(previewPath);
    }

    /**
     * 保存移动侦测设置
     *
     * @param enabled       是否打开移动侦测
     * @param level         移动侦测灵敏度
     * @param selectedItems 选中项
     */
    public void sendSettings(boolean enabled, int level, boolean[] selectedItems) {
        pendingEnabled = enabled;
        pendingLevel = level;
        pendingSelectedItems = selectedItems;

        dismissAll();
        // Set the motion alarm
        int mode;
        // Level to mode: 100 gives 30, 50 gives 60, and 0 or any other level gives 90. Example:
        // level 50 is sent as mode 60, which the response handler maps back to 50.
        if (pendingLevel == 0) {
            mode = 90;
        } else if (pendingLevel == 100) {
            mode = 30;
        } else if (pendingLevel == 50) {
            mode = 60;
        } else {
            mode = 90;
        }
        // Enabled is sent as 1 or 0, matching the schedule == 1 check on load, and the outcome
        // arrives in onDevResult under setMotionDetect.
        deviceSession.setMotionDetect(0, pendingEnabled ? 1 : 0, mode, Defaults.defaultValue, 3, pendingSelectedItems, null);
    }
}
