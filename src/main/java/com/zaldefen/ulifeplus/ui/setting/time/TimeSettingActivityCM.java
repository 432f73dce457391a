package com.zaldefen.ulifeplus.ui.setting.time;

/**
 * This is the class open() starts. It adds nothing to TimeSettingActivity.
 */
public class TimeSettingActivityCM extends TimeSettingActivity {
}
