package com.zaldefen.ulifeplus.ui.setting.temp;

/**
 * This is the class launch() starts. It adds nothing to TempSettingActivity.
 */
public class TempSettingActivityCM extends TempSettingActivity {
}
