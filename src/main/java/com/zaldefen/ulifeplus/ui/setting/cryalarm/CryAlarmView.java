/*
 * Callback the presenter uses to set the alarm switch's checked state.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

interface CryAlarmView {
    void setSwitchChecked(boolean isChecked);
}
