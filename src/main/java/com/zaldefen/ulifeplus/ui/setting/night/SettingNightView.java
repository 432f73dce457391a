/*
 * Callback through which the night presenter shows the device's on and auto flags.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

interface SettingNightView {

    void setNightState(boolean isOn, boolean isAutoNight);
}
