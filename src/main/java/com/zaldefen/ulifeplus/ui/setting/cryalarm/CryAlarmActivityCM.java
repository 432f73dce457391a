/*
 * Empty subclass that CryAlarmActivity.launch starts; it adds no behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

public class CryAlarmActivityCM extends CryAlarmActivity {
}
