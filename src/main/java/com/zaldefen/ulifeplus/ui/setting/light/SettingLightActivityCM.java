/*
 * Adds nothing to SettingLightActivity; it is the class SettingLightActivity.start launches.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

public class SettingLightActivityCM extends SettingLightActivity {
}
