/*
 * Holds the hour and minute chosen on the time picker, seeded from an "hour:minute" string. It
 * offers 24 hour options and 60 minute options and returns the pick as the activity result.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.ui.DevicePresenter;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPresenter extends DevicePresenter<TimePickerView> {
    private int hour = 0;
    private int minute = 0;

    /**
     * on PlatResult
     */
    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    /**
     * on Device Event
     */
    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    public void loadTimeOptions() {
        List<String> hourOptions = new ArrayList<>();
        List<String> minuteOptions = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hourOptions.add(i + " H");
        }
        for (int i = 0; i < 60; i++) {
            minuteOptions.add(i + " Min");
        }
        // The current hour and minute serve as wheel indexes, since option i stands for value i.
        view.showTimeOptions(hourOptions, minuteOptions, hour, minute);
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void saveResult() {
        Intent data = new Intent();
        // Formatted to two digits with result code 102: hour 7 and minute 5 give "07:05".
        data.putExtra("time", String.format("%02d:%02d", hour, minute));
        activity.setResult(102, data);
    }

    /**
     * parse time from string
     */
    public void parseTime(String time) {
        try {
            // A malformed string keeps what was set before the failure: "0730" sets hour to 730
            // and then throws on the missing minute, and null changes nothing.
            String[] timeArr = time.split(":");
            hour = Integer.parseInt(timeArr[0]);
            minute = Integer.parseInt(timeArr[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
