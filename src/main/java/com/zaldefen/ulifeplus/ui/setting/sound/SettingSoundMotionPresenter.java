/*
 * Reads and writes the device's audio-detection setting and keeps the last confirmed switch and
 * level. loadSettings requests the setting, and onDevResult converts the device's level codes to
 * the 0/50/100 scale the view uses. sendSettings stores the requested values as pending and
 * converts them back to codes. Only a successful set reply promotes the pending values to
 * confirmed; a failed one puts the view back to the confirmed values.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.zaldefen.ulifeplus.R;

import app.misc.ErrorMessages;
import app.misc.ToastUtils;
import app.ui.DevicePresenter;

public class SettingSoundMotionPresenter extends DevicePresenter<SettingSoundMotionView> {

    /**
     * These are the values last read from or confirmed by the device, and isChanged compares
     * against them.
     */
    private boolean audioSwitch;
    private int audioLevel;

    // 保存当前设置
    private boolean currAudioSwitch;
    /**
     * Pending values from sendSettings. They become audioSwitch and audioLevel only after a
     * successful setAudioDetect reply.
     */
    private int currAudioLevel;

    public boolean isChanged(boolean isChecked, int level) {
        return audioSwitch != isChecked || audioLevel != level;
    }


    public void loadSettings() {
        dismissAll();
        deviceSession.getAudioDetect(0);
    }

    @Override
    public void onPlatResult(PlatResult r) {

    }

    @Override
    public void onDevResult(String did, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int ret = result.getResponseCode();
        if (devCmd == DevResult.DevCmd.getAudioDetect) {
            dismissLoading();
            if (ret == 0) {
                final GetAudioDetectResult p = (GetAudioDetectResult) result;
                audioSwitch = p.getAudioSwitch() == 1;
                audioLevel = p.getAudioLevel();
                // Device code 3 maps to 100, code 2 maps to 50, and any other code, including 1,
                // maps to 0.
                if (audioLevel == 3) {
                    audioLevel = 100;
                } else if (audioLevel == 2) {
                    audioLevel = 50;
                } else {
                    audioLevel = 0;
                }
                view.showSwitch(audioSwitch);
                view.showLevel(audioLevel);
            } else {
                // After a failed read, the widgets keep whatever they showed before.
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(ret), R.dimen.w_22px);
            }
        } else if (devCmd == DevResult.DevCmd.setAudioDetect) {
            dismissLoading();
            if (ret == 0) {
                // The pending values are promoted so that a later back press sees no change.
                audioSwitch = currAudioSwitch;
                audioLevel = currAudioLevel;
                ToastUtils.showIconToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                view.setSaveHidden(true);
                finishAfterDelay();
            } else {
                ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(ret), R.dimen.w_22px);
                // After a failure, the widgets go back to the confirmed values and Save reappears
                // so the user can retry.
                view.showSwitch(audioSwitch);
                view.showLevel(audioLevel);
                view.setSaveHidden(false);
            }
        }
    }

    public void sendSettings(boolean isChecked, int level) {
        dismissAll();
        currAudioSwitch = isChecked;
        currAudioLevel = level;
        // This is the reverse mapping: 100 sends 3, 50 sends 2, and any other level sends 1. For
        // example, level 0 sends 1, which reads back as 0.
        int audioLevel = 1;
        if (level == 100) {
            audioLevel = 3;
        } else if (level == 50) {
            audioLevel = 2;
        }
        deviceSession.setAudioDetect(0, isChecked ? 1 : 0, audioLevel);
    }

}
