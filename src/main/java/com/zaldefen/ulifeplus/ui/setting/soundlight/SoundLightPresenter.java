/*
 * Loads and saves a device's sound-and-light alarm. loadAlarm asks the device for the setting, and
 * onDevResult stores the reply as confirmed values and hands them to the view. sendAlarm keeps the
 * requested values as pending. Only a successful set reply promotes them to confirmed and calls
 * finishAfterDelay. isChanged compares the activity's values with the confirmed ones.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.zaldefen.ulifeplus.R;

import app.misc.ErrorMessages;
import app.misc.ToastUtils;
import app.ui.DevicePresenter;

public class SoundLightPresenter extends DevicePresenter<SoundLightView> {

    /**
     * These defaults act as the confirmed values until a read succeeds, and the view receives them
     * if the read fails.
     */
    private int lightSwitch = 1;
    private int timeSwitch = 20;

    private boolean soundSwitch = true;

    /**
     * Pending values from sendAlarm, copied into the confirmed fields only after a successful set
     * reply.
     */
    private boolean cSoundSwitch;
    private int cLightSwitch;
    private int cTimeSwitch;

    public boolean isChanged(boolean sound, int light, int time) {
        return soundSwitch != sound || lightSwitch != light || timeSwitch != time;
    }

    public void loadAlarm() {
        dismissAll();
        deviceSession.getSoundLightAlarm(0);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String did, DevResult result) {
        int ret = result.getResponseCode();
        switch (result.getDevCmd()) {
            case setSoundLightAlarm:
                dismissLoading();
                if (ret == 0) {
                    soundSwitch = cSoundSwitch;
                    lightSwitch = cLightSwitch;
                    timeSwitch = cTimeSwitch;
                    ToastUtils.showIconToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                    finishAfterDelay();
                } else {
                    // A failed save reverts nothing, so the screen keeps the user's choices for
                    // another try.
                    ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(ret), R.dimen.w_22px);
                }
                break;
            case getSoundLightAlarm:
                dismissLoading();
                if (ret == 0) {
                    final GetSoundLightAlarmResult r = (GetSoundLightAlarmResult) result;
                    // The device reports the sound switch as 1 for on. The light and time values
                    // pass through unchanged, and the activity maps them.
                    soundSwitch = r.soundSwitch == 1;
                    lightSwitch = r.lightSwitch;
                    timeSwitch = r.alarmTime;
                    view.showAlarm(true, soundSwitch, lightSwitch, timeSwitch);
                } else {
                    showShortToast(ErrorMessages.getMessage(ret));
                    // After a failed read, the view still gets showAlarm with the previous values
                    // and isSuccess set to false.
                    view.showAlarm(false, soundSwitch, lightSwitch, timeSwitch);
                }
                break;
        }
    }

    public void sendAlarm(boolean soundSwitch, int lightSwitch, int timeSwitch) {
        dismissAll();
        this.cSoundSwitch = soundSwitch;
        this.cLightSwitch = lightSwitch;
        this.cTimeSwitch = timeSwitch;
        deviceSession.setSoundLightAlarm(0, soundSwitch ? 1 : 0, lightSwitch, timeSwitch);
    }

}
