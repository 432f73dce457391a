/*
 * Callbacks SettingLightPresenter uses to show the schedule, report day toggles and fill the time
 * wheels.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import java.util.List;

interface SettingLightView {
    void showTimeInfo(boolean enabled, String startTime, String endTime, List<Boolean> days);

    void onDayToggled(boolean allSelected, int position);

    void showTimeOptions(List<String> hourOptions, List<String> minuteOptions, int hour, int minute);

}
