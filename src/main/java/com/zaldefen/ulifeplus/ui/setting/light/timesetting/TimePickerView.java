/*
 * Lets TimePickerPresenter fill the hour and minute wheels.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import java.util.List;

interface TimePickerView {
    void showTimeOptions(List<String> hourOptions, List<String> minuteOptions, int hour, int minute);
}
