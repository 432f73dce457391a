/*
 * Holds a light schedule being edited and exchanges it with the device: a start time, an end time,
 * seven day flags, and lightTimeInfo, the last schedule known to be on the device. A
 * getLightTimeInfo reply, requested by cancelRequest, replaces lightTimeInfo and the day list and
 * passes them to the view. The view then edits through toggleDay, selectAllDays, setStartTime and
 * setEndTime, and hasChanges compares those edits with lightTimeInfo. saveLightTime sends the
 * edits, and a successful setLightTimeInfo reply copies them into lightTimeInfo and closes the
 * screen after a delay.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;

import app.device.model.MotionDetectParam;
import app.misc.ErrorMessages;
import app.ui.DevicePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

public class SettingLightPresenter extends DevicePresenter<SettingLightView> {
    /**
     * Null until the first reply or the first syncLightTimeInfo; while it is null, hasChanges
     * reports no changes.
     */
    private MotionDetectParam lightTimeInfo;

    private int startHour = 0, startMinute = 0;
    private int endHour = 0, endMinute = 0;
    /**
     * Only stored and returned through setEnabled and isEnabled; saveLightTime does not send it.
     */
    private boolean enabled = false;

    /**
     * Wheel positions read by loadData; both start at 0.
     */
    private int pickedHour = 00;
    private int pickedMinute = 00;
    /**
     * Starts empty. Once filled by selectAllDays or a getLightTimeInfo reply it holds seven
     * entries, and toggleDay keeps that size.
     */
    private List<Boolean> selectedDays = new ArrayList<>();

    private Locale locale = Locale.getDefault();


    /**
     * whether no day is selected
     */
    private boolean noneSelected(boolean[] gridEnabled) {
        boolean noneSelected = true;
        // Stops at the first true flag; an empty array counts as none selected.
        for (boolean enabled : gridEnabled) {
            if (enabled) {
                noneSelected = false;
                break;
            }
        }
        return noneSelected;
    }

    /**
     * toggle the selected state of days
     */
    public void toggleDay(int position) {
        // Removing and reinserting at the same index flips one flag but keeps the size and order,
        // e.g. [true,false,...] toggled at position 1 becomes [true,true,...].
        Boolean remove = selectedDays.remove(position);
        selectedDays.add(position, !remove);
        // false tells the view that only the cell at position changed.
        view.onDayToggled(false, position);
    }

    public void selectAllDays(boolean selectAll) {
        selectedDays.clear();
        for (int i = 0; i < 7; i++) {
            selectedDays.add(new Boolean(selectAll));
        }
        // true with position 0 tells the view that the whole week changed.
        view.onDayToggled(true, 0);
    }

    /**
     * convert boolean list to boolean array
     */
    private boolean[] toDayArray(List<Boolean> list) {
        // Anything other than exactly seven flags is sent as an all-false week.
        if (list == null || list.size() != 7) {
            return new boolean[]{false, false, false, false, false, false, false};
        }
        boolean[] res = new boolean[7];
        for (int i = 0; i < 7; i++) {
            res[i] = list.get(i);
        }

        return res;
    }

    /**
     * sync the data with lightTimeInfo(MotionDetectParam) object
     */
    private void syncLightTimeInfo() {
        // Creates a holder when no reply has arrived, e.g. after a failed getLightTimeInfo, so
        // hasChanges has something to compare against.
        if (lightTimeInfo == null) {
            lightTimeInfo = new MotionDetectParam();
        }
        // startHour and startMinute go to x and y, and endHour and endMinute go to width and
        // height. onDevResult reads them back in the same order.
        lightTimeInfo.x = startHour;
        lightTimeInfo.y = startMinute;
        lightTimeInfo.width = endHour;
        lightTimeInfo.height = endMinute;
        lightTimeInfo.gridEnabled = toDayArray(selectedDays);
    }

    public String formatTime(int hour, int minute) {
        // Pads both parts to two digits: 7 and 5 give "07:05".
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * convert boolean array to boolean list object
     */
    private List<Boolean> toDayList(boolean[] array) {
        // A null or wrong-length array, including the empty array used on failure, becomes seven
        // false flags.
        if (array == null || array.length != 7) {
            array = new boolean[]{false, false, false, false, false, false, false};
        }
        List<Boolean> res = new ArrayList<>();
        for (boolean bo : array) {
            res.add(new Boolean(bo));
        }
        return res;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStartTime(final String startTime) {
        try {
            // Expects "hour:minute". With "07:xx", startHour becomes 7 and the parse error leaves
            // startMinute unchanged; "0730" sets startHour to 730 and then fails on the missing
            // minute; null changes nothing.
            String[] timeArr = startTime.split(":");
            startHour = Integer.parseInt(timeArr[0]);
            startMinute = Integer.parseInt(timeArr[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEndTime(final String endTime) {
        try {
            // Same parsing rules as setStartTime, applied to the end fields.
            String[] timeArr = endTime.split(":");
            endHour = Integer.parseInt(timeArr[0]);
            endMinute = Integer.parseInt(timeArr[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * on PlatResult
     */
    @Override
    public void onPlatResult(PlatResult platResult) {
    }

    @Override
    public void onDevResult(String str, DevResult devResult) {
        Logger.log("ConfigWifiPresenter", "onDevEvent >>> s=" + str + " >>> devResult.toString()=" + devResult.toString());
        // The loading indicator is dismissed for every reply, success or failure.
        dismissLoading();

        DevResult.DevCmd cmd = devResult.getDevCmd();
        int rspCode = devResult.getResponseCode();

        // 0 counts as success; any other code takes the error branch.
        if (rspCode == 0) {
            Logger.log("ConfigWifiPresenter", "onDevEvent >>> cmd=" + cmd);
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                //  do something after get device execution result
                GetLightTimeInfoResult getLightTimeInfoResult = (GetLightTimeInfoResult) devResult;
                // The start and end fields are not updated here. Only setStartTime and setEndTime
                // change them, so hasChanges compares these device values with whatever those
                // setters last stored.
                lightTimeInfo = getLightTimeInfoResult.getTimeInfo();
                String startTime = formatTime(lightTimeInfo.x, lightTimeInfo.y);
                String endTime = formatTime(lightTimeInfo.width, lightTimeInfo.height);
                selectedDays.clear();
                selectedDays.addAll(toDayList(lightTimeInfo.gridEnabled));
                // The first argument is true when at least one day is on.
                view.showTimeInfo(!noneSelected(lightTimeInfo.gridEnabled),
                        startTime, endTime, selectedDays);
            } else if (cmd == DevResult.DevCmd.setLightTimeInfo) {
                //  do something after set device execution result
                syncLightTimeInfo();
                finishAfterDelay();
            } else if (cmd == DevResult.DevCmd.getLightTime) {
            } else if (cmd == DevResult.DevCmd.getLightState) {
            }
        } else {
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                selectedDays.clear();
                // The empty array makes toDayList produce seven false flags, so the screen shows
                // an empty week.
                selectedDays.addAll(toDayList(new boolean[0]));
                view.showTimeInfo(false, "", "", selectedDays);
                // Rebuilds lightTimeInfo from the current fields and the cleared days, which gives
                // hasChanges a baseline.
                syncLightTimeInfo();
            }
            //error messages
            ErrorMessages.showError(rspCode);
        }

    }

    public void loadData() {
        Log.e("lm1212", "loadData: ");
        List<String> hourOptions = new ArrayList<>();
        List<String> minuteOptions = new ArrayList<>();

        // The options run from "0 H" to "23 H" and from "0 Min" to "59 Min".
        for (int i = 0; i < 24; i++) {
            hourOptions.add(i + " H");
        }
        for (int i = 0; i < 60; i++) {
            minuteOptions.add(i + " Min");
        }
        Log.e("lm1212", "loadData: 00000000000000000");
        // The wheels open at the last picked values, which default to 0:00. Option index equals
        // the value, so the hour index 5 is "5 H".
        int hourPosition = pickedHour;
        int minutePosition = pickedMinute;
        view.showTimeOptions(hourOptions, minuteOptions, hourPosition, minutePosition);
    }

    public void setPickedHour(int pickedHour) {
        this.pickedHour = pickedHour;
    }

    public void setPickedMinute(int pickedMinute) {
        this.pickedMinute = pickedMinute;
    }

    /**
     * check if has changes
     */
    public boolean hasChanges() {
        // Reports no changes until there are local days and also a device copy with at least seven
        // flags.
        if (selectedDays == null || lightTimeInfo == null || selectedDays.isEmpty()
                || lightTimeInfo.gridEnabled == null || lightTimeInfo.gridEnabled.length < 7) {
            return false;
        }

        for (int i = 0; i < 7; i++) {
            // Each Boolean is unboxed and compared by value, so any differing day counts as a
            // change.
            if (selectedDays.get(i) != lightTimeInfo.gridEnabled[i]) {
                return true;
            }
        }
        // With the days equal, any differing hour or minute counts as a change.
        return startHour != lightTimeInfo.x
                || startMinute != lightTimeInfo.y
                || endHour != lightTimeInfo.width
                || endMinute != lightTimeInfo.height;
    }

    public void saveLightTime() {
        // A start equal to the end, e.g. 08:00 to 08:00, is not sent, so no reply follows.
        if (startHour == endHour && startMinute == endMinute) {
            return;
        }
        dismissAll();
        // The reply comes back to onDevResult as setLightTimeInfo. The leading 0 matches the 0
        // that cancelRequest passes to getLightTimeInfo.
        deviceSession.setLightTimeInfo(0, startHour, startMinute, endHour, endMinute, toDayArray(selectedDays));
    }

    public Locale getLocale() {
        return locale;
    }

    public void cancelRequest() {
        dismissAll();
        // Reloads the device schedule, and the reply resets the screen in onDevResult.
        deviceSession.getLightTimeInfo(0);
    }
}
