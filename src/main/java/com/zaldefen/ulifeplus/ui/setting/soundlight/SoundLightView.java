/*
 * Declares the callback through which the presenter pushes the alarm's sound switch, light code
 * and duration into the screen, with a flag that tells whether the read succeeded.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

interface SoundLightView {

    void showAlarm(boolean isSuccess, boolean soundSwitch, int lightSwitch, int timeSwitch);

}
