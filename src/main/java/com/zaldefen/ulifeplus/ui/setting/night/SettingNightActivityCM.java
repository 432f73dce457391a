package com.zaldefen.ulifeplus.ui.setting.night;

/**
 * This is the class launch() starts. It adds nothing to SettingNightActivity.
 */
public class SettingNightActivityCM extends SettingNightActivity {
}
